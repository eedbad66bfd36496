/*
 * Binds the nickname EditText to the target's etNickName field and attaches a debounced click
 * listener to the save button that calls changeNickName. Both lookups use findRequiredView, so a
 * missing id fails at bind, and unbind clears only the field.
 */
package com.lorlaren.traffic.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlaren.traffic.R;

public class UserNickNameActivity$$ViewBinder<T extends com.lorlaren.traffic.ui.activity.UserNickNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_nickname, "field 'etNickName'");
    target.etNickName = (EditText) finder.castView(view, R.id.et_nickname, "field 'etNickName'");
    view = finder.findRequiredView(source, R.id.btn_save, "method 'changeNickName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.changeNickName();
      }
    });
  }

  @Override public void unbind(T target) {
    target.etNickName = null;
  }
}
