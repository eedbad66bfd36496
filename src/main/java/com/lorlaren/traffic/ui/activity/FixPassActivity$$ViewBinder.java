/*
 * Binds the three password input layouts of the target by id and routes clicks on the submit
 * button to submit. A layout lacking any of these ids fails the bind with the quoted name; unbind
 * nulls the three fields only.
 */
package com.lorlaren.traffic.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lorlaren.traffic.R;

public class FixPassActivity$$ViewBinder<T extends com.lorlaren.traffic.ui.activity.FixPassActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_old_password, "field 'mInputOldPass'");
    target.mInputOldPass = finder.castView(view, R.id.et_old_password, "field 'mInputOldPass'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'mInputPass'");
    target.mInputPass = finder.castView(view, R.id.et_password, "field 'mInputPass'");
    view = finder.findRequiredView(source, R.id.et_password_again, "field 'mInputPassAgain'");
    target.mInputPassAgain = finder.castView(view, R.id.et_password_again, "field 'mInputPassAgain'");
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    // Debounced, so a double tap sends a single change request.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.submit();
        }
      });
  }

  @Override public void unbind(T target) {
    target.mInputOldPass = null;
    target.mInputPass = null;
    target.mInputPassAgain = null;
  }
}
