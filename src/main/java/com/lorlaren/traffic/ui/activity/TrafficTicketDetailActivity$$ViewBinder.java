/*
 * Binds TrafficTicketDetailActivity's six text views and its button to the views with matching ids
 * in the activity's layout, and clears those same seven fields in unbind. No click listeners are
 * attached, so the button gets no handler here.
 */
package com.lorlaren.traffic.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.lorlaren.traffic.R;

public class TrafficTicketDetailActivity$$ViewBinder<T extends TrafficTicketDetailActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent, and castView
    // casts to the declared field type, so a layout missing any of these ids stops binding at that
    // field.
    view = finder.findRequiredView(source, R.id.tv_violation_detail_id, "field 'tvId'");
    target.tvId = finder.castView(view, R.id.tv_violation_detail_id, "field 'tvId'");
    view = finder.findRequiredView(source, R.id.tv_violation_detail_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_violation_detail_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_violation_detail_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_violation_detail_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_violation_detail_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_violation_detail_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_violation_detail_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_violation_detail_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_violation_detail_score, "field 'tvScore'");
    target.tvScore = finder.castView(view, R.id.tv_violation_detail_score, "field 'tvScore'");
    view = finder.findRequiredView(source, R.id.btn_violation_detail, "field 'button'");
    target.button = finder.castView(view, R.id.btn_violation_detail, "field 'button'");
  }

  /**
   * Sets every field bound above back to null.
   */
  @Override public void unbind(T target) {
    target.tvId = null;
    target.tvTime = null;
    target.tvAddress = null;
    target.tvContent = null;
    target.tvPrice = null;
    target.tvScore = null;
    target.button = null;
  }
}
