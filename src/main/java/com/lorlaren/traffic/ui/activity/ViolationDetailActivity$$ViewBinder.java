/*
 * Connects ViolationDetailActivity's six TextView fields and its action button to views found by
 * id in the given source, and clears those fields again on unbind. In bind, each required view is
 * looked up through the Finder, cast to the field's type and assigned. The button's listener
 * forwards clicks to target.onClick. Each quoted string names the field or method in the error the
 * Finder raises when a required view is missing.
 */
package com.lorlaren.traffic.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlaren.traffic.R;

public class ViolationDetailActivity$$ViewBinder<T extends com.lorlaren.traffic.ui.activity.ViolationDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    // The button is not kept in a field; it only gets a DebouncingOnClickListener, which filters
    // out rapid repeat clicks.
    view = finder.findRequiredView(source, R.id.btn_violation_detail, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
  }

  /**
   * Only the view fields are nulled; the click listener stays attached to the button view.
   */
  @Override
  public void unbind(T target) {
    target.tvId = null;
    target.tvTime = null;
    target.tvAddress = null;
    target.tvContent = null;
    target.tvPrice = null;
    target.tvScore = null;
  }
}
