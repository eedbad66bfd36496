/*
 * Connects RegistActivity's four TextInputLayout fields and its verify-code text view to the
 * layout. Clicks on the code view go to getVerifyCode, and clicks on the submit button go to
 * onSubmit. tvGetCode is both a stored field and a click target, so one lookup serves both. unbind
 * nulls the five stored fields and leaves the listeners attached.
 */
package com.lorlaren.traffic.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lorlaren.traffic.R;

public class RegistActivity$$ViewBinder<T extends com.lorlaren.traffic.ui.activity.RegistActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_userphone, "field 'mInputUserPhone'");
    target.mInputUserPhone = finder.castView(view, R.id.et_userphone, "field 'mInputUserPhone'");
    view = finder.findRequiredView(source, R.id.et_message_code, "field 'mInputMessageCode'");
    target.mInputMessageCode = finder.castView(view, R.id.et_message_code, "field 'mInputMessageCode'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'mInputPassword'");
    target.mInputPassword = finder.castView(view, R.id.et_password, "field 'mInputPassword'");
    view = finder.findRequiredView(source, R.id.et_password_again, "field 'mInputpassWordAgain'");
    target.mInputpassWordAgain = finder.castView(view, R.id.et_password_again, "field 'mInputpassWordAgain'");
    // This one lookup is cast into tvGetCode and also gets the listener, so the countdown label
    // and the code request share a single view.
    view = finder.findRequiredView(source, R.id.tv_get_verify_code, "field 'tvGetCode' and method 'getVerifyCode'");
    target.tvGetCode = finder.castView(view, R.id.tv_get_verify_code, "field 'tvGetCode'");
    // Debouncing keeps a rapid double tap from calling getVerifyCode twice before the countdown
    // disables the view.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.getVerifyCode();
        }
      });
    // The submit button is not kept in a field; it only receives the click listener.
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
    target.mInputPassword = null;
    target.mInputpassWordAgain = null;
    target.tvGetCode = null;
  }
}
