/*
 * Wires the appeal detail screen's views into the activity's fields. bind looks up each required
 * view by resource id in the source, casts it to the field's type and assigns it. The pay button
 * and the photo layout get debounced click listeners that both forward to the activity's single
 * onClick, which tells them apart by view id. bind also reads the gray colour from the context's
 * resources. unbind clears only the view fields, so it must follow bind, and the activity must not
 * touch the views afterwards.
 */
package com.lorlaren.traffic.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlaren.traffic.R;

public class AppealDetailActivity$$ViewBinder<T extends com.lorlaren.traffic.ui.activity.AppealDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes a description naming the field, so a layout missing that id makes
    // ButterKnife's required-view lookup fail with a message naming the field.
    view = finder.findRequiredView(source, R.id.tv_appeal_detail_no, "field 'tvNo'");
    target.tvNo = finder.castView(view, R.id.tv_appeal_detail_no, "field 'tvNo'");
    view = finder.findRequiredView(source, R.id.tv_appeal_detail_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_appeal_detail_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_appeal_detail_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_appeal_detail_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_appeal_detail_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_appeal_detail_status, "field 'tvStatus'");
    // The pay button is used twice: it is stored in btnPay and also given a listener, and the
    // description names both uses.
    view = finder.findRequiredView(source, R.id.btn_appeal_detail, "field 'btnPay' and method 'onClick'");
    target.btnPay = finder.castView(view, R.id.btn_appeal_detail, "field 'btnPay'");
    ((View) view).setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    view = finder.findRequiredView(source, R.id.tv_appeal_fee, "field 'tvFee'");
    target.tvFee = finder.castView(view, R.id.tv_appeal_fee, "field 'tvFee'");
    view = finder.findRequiredView(source, R.id.rl_appeal_result, "field 'rlResult'");
    target.rlResult = finder.castView(view, R.id.rl_appeal_result, "field 'rlResult'");
    view = finder.findRequiredView(source, R.id.tv_appeal_result, "field 'tvResult'");
    target.tvResult = finder.castView(view, R.id.tv_appeal_result, "field 'tvResult'");
    view = finder.findRequiredView(source, R.id.tv_deal_detail, "field 'tvDetail'");
    target.tvDetail = finder.castView(view, R.id.tv_deal_detail, "field 'tvDetail'");
    view = finder.findRequiredView(source, R.id.tv_pay_status, "field 'tvPayStaus'");
    target.tvPayStaus = finder.castView(view, R.id.tv_pay_status, "field 'tvPayStaus'");
    view = finder.findRequiredView(source, R.id.rl_pay_status, "field 'rlPayStatus'");
    target.rlPayStatus = finder.castView(view, R.id.rl_pay_status, "field 'rlPayStatus'");
    // The photo layout has no field, so this listener is the only reference the binder keeps to
    // it.
    view = finder.findRequiredView(source, R.id.layout_appeal_detail_photo, "method 'onClick'");
    ((View) view).setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    // The colour is resolved once here from the current resources, and it is stored as a plain
    // int.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.gray = res.getColor(R.color.gray);
  }

  /**
   * Only the eleven view fields are reset. The gray int and the listeners set in bind are left as
   * they are.
   */
  @Override public void unbind(T target) {
    target.tvNo = null;
    target.tvTime = null;
    target.tvAddress = null;
    target.tvStatus = null;
    target.btnPay = null;
    target.tvFee = null;
    target.rlResult = null;
    target.tvResult = null;
    target.tvDetail = null;
    target.tvPayStaus = null;
    target.rlPayStatus = null;
  }
}
