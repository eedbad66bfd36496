/*
 * Wires LoginActivity's views once ButterKnife.bind(this) runs in its onCreate. It looks up the
 * two TextInputLayout fields and the three clickable views in the source, stores the fields on the
 * target, and attaches click listeners that call the activity's login, regist and forgetPass.
 */
package com.lorlaren.traffic.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lorlaren.traffic.R;

public class LoginActivity$$ViewBinder<T extends com.lorlaren.traffic.ui.activity.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks this id; the quoted text names the member in
    // that error.
    view = finder.findRequiredView(source, R.id.et_username, "field 'mInputUserName'");
    target.mInputUserName = finder.castView(view, R.id.et_username, "field 'mInputUserName'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'mInputPassword'");
    target.mInputPassword = finder.castView(view, R.id.et_password, "field 'mInputPassword'");
    view = finder.findRequiredView(source, R.id.btn_login, "method 'login'");
    // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable runs, so a
    // fast double tap on the login button sends one request.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.login();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_regist, "method 'regist'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.regist();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_forget_pass, "method 'forgetPass'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.forgetPass();
        }
      });
  }

  /**
   * Only the two view fields are nulled; the listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mInputUserName = null;
    target.mInputPassword = null;
  }
}
