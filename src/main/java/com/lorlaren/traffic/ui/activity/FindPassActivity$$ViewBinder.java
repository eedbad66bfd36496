/*
 * Binds the phone and code input layouts by id and sends clicks on the get-code text and the
 * submit button to getVerifyCode and onSubmit. Every lookup is required, so a missing id fails the
 * bind with the quoted name; unbind nulls only the two fields, and the click listeners stay on
 * their views.
 */
package com.lorlaren.traffic.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lorlaren.traffic.R;

public class FindPassActivity$$ViewBinder<T extends com.lorlaren.traffic.ui.activity.FindPassActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_userphone, "field 'mInputUserPhone'");
    target.mInputUserPhone = finder.castView(view, R.id.et_userphone, "field 'mInputUserPhone'");
    view = finder.findRequiredView(source, R.id.et_message_code, "field 'mInputMessageCode'");
    target.mInputMessageCode = finder.castView(view, R.id.et_message_code, "field 'mInputMessageCode'");
    view = finder.findRequiredView(source, R.id.tv_get_verify_code, "method 'getVerifyCode'");
    // Debounced, so a rapid double tap sends one code request rather than two.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.getVerifyCode();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onSubmit'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSubmit();
        }
      });
  }

  @Override public void unbind(T target) {
    target.mInputUserPhone = null;
    target.mInputMessageCode = null;
  }
}
