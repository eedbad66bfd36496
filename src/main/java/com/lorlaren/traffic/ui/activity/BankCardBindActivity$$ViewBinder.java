/*
 * Binds the bank card form's views into the activity's fields and routes debounced taps. The bank
 * name row calls selectBank, and the submit button calls submit. The submit button is looked up
 * only to attach its listener and gets no field. unbind nulls the four view fields after bind has
 * set them.
 */
package com.lorlaren.traffic.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlaren.traffic.R;

public class BankCardBindActivity$$ViewBinder<T extends com.lorlaren.traffic.ui.activity.BankCardBindActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bank_name, "field 'tvBankName'");
    target.tvBankName = finder.castView(view, R.id.tv_bank_name, "field 'tvBankName'");
    view = finder.findRequiredView(source, R.id.et_bank_cardId, "field 'etCardId'");
    target.etCardId = finder.castView(view, R.id.et_bank_cardId, "field 'etCardId'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    // The bank name row is stored in llBankName and is also clickable, so its description names
    // both the field and the method.
    view = finder.findRequiredView(source, R.id.ll_bank_name, "field 'llBankName' and method 'selectBank'");
    target.llBankName = finder.castView(view, R.id.ll_bank_name, "field 'llBankName'");
    ((View) view).setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.selectBank();
          }
        });
    // If the layout has no btn_submit view, binding fails even though no field refers to it.
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    ((View) view).setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.submit();
          }
        });
  }

  @Override public void unbind(T target) {
    target.tvBankName = null;
    target.etCardId = null;
    target.etName = null;
    target.llBankName = null;
  }
}
