/*
 * Binds ViolationListActivity's select-all CheckBox field and attaches debounced click listeners:
 * the checkbox calls selectAll and the list button calls onClick. unbind clears only cbAll, and
 * both listeners stay on their views.
 */
package com.lorlaren.traffic.ui.activity;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlaren.traffic.R;

public class ViolationListActivity$$ViewBinder<T extends com.lorlaren.traffic.ui.activity.ViolationListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cb_allselect, "field 'cbAll' and method 'selectAll'");
    target.cbAll = finder.castView(view, R.id.cb_allselect, "field 'cbAll'");
    // A CheckBox toggles itself before its click listener runs, so selectAll sees the new checked
    // state.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.selectAll();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_violation_list, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.cbAll = null;
  }
}
