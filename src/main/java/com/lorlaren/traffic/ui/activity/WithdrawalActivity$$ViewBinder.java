/*
 * Binds WithdrawalActivity's amount EditText and four TextViews for the balance and bank account,
 * and routes debounced submit clicks to onSubmit. Each view is required, and a missing id makes
 * the Finder throw with the quoted field name. unbind clears the five view fields but leaves the
 * submit listener in place.
 */
package com.lorlaren.traffic.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlaren.traffic.R;

public class WithdrawalActivity$$ViewBinder<T extends com.lorlaren.traffic.ui.activity.WithdrawalActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_withdrawl_money, "field 'etWithdralMoney'");
    target.etWithdralMoney = finder.castView(view, R.id.et_withdrawl_money, "field 'etWithdralMoney'");
    view = finder.findRequiredView(source, R.id.tv_mast_money, "field 'tvMastMoney'");
    target.tvMastMoney = finder.castView(view, R.id.tv_mast_money, "field 'tvMastMoney'");
    view = finder.findRequiredView(source, R.id.tv_bank_name, "field 'tvBankName'");
    target.tvBankName = finder.castView(view, R.id.tv_bank_name, "field 'tvBankName'");
    view = finder.findRequiredView(source, R.id.tv_bank_cardid, "field 'tvBankCardId'");
    target.tvBankCardId = finder.castView(view, R.id.tv_bank_cardid, "field 'tvBankCardId'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    // The submit button gets only a listener; no field keeps a reference to it.
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onSubmit();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etWithdralMoney = null;
    target.tvMastMoney = null;
    target.tvBankName = null;
    target.tvBankCardId = null;
    target.tvUserName = null;
  }
}
