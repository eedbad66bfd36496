/*
 * Binds the order-detail activity's views and clicks. For each field, it finds the required view
 * by id in source and casts it into the target's field. The pay button and the list entry each get
 * a debouncing click listener that forwards to target.onClick. bind must run before the activity
 * touches any of these fields, and unbind clears them afterwards. The gray color is read once from
 * resources into target.gray, which the activity later uses to grey out the pay button.
 */
package com.lorlaren.traffic.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlaren.traffic.R;

public class TrafficTicketOrderDetailActivity$$ViewBinder<T extends com.lorlaren.traffic.ui.activity.TrafficTicketOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_traffic_ticket_order_detail_no, "field 'tvNo'");
    target.tvNo = finder.castView(view, R.id.tv_traffic_ticket_order_detail_no, "field 'tvNo'");
    view = finder.findRequiredView(source, R.id.tv_traffic_ticket_order_detail_car_no, "field 'tvCarNo'");
    target.tvCarNo = finder.castView(view, R.id.tv_traffic_ticket_order_detail_car_no, "field 'tvCarNo'");
    view = finder.findRequiredView(source, R.id.tv_traffic_ticket_order_detail_speed, "field 'tvSpeed'");
    target.tvSpeed = finder.castView(view, R.id.tv_traffic_ticket_order_detail_speed, "field 'tvSpeed'");
    view = finder.findRequiredView(source, R.id.tv_traffic_ticket_order_detail_fee, "field 'tvFee'");
    target.tvFee = finder.castView(view, R.id.tv_traffic_ticket_order_detail_fee, "field 'tvFee'");
    view = finder.findRequiredView(source, R.id.tv_traffic_ticket_order_detail_extra, "field 'tvExtra'");
    target.tvExtra = finder.castView(view, R.id.tv_traffic_ticket_order_detail_extra, "field 'tvExtra'");
    view = finder.findRequiredView(source, R.id.tv_traffic_ticket_order_detail_total, "field 'tvTotal'");
    target.tvTotal = finder.castView(view, R.id.tv_traffic_ticket_order_detail_total, "field 'tvTotal'");
    view = finder.findRequiredView(source, R.id.tv_traffic_ticket_order_detail_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_traffic_ticket_order_detail_status, "field 'tvStatus'");
    // This one view is both the btnPay field and a click source, so the label names both;
    // findRequiredView puts that label in its failure message when the id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.btn_traffic_ticket_order_detail, "field 'btnPay' and method 'onClick'");
    target.btnPay = finder.castView(view, R.id.btn_traffic_ticket_order_detail, "field 'btnPay'");
    // DebouncingOnClickListener filters rapid repeat taps, so a quick double tap on pay reaches
    // onClick once instead of opening the payment screen twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_traffic_ticket_order_deal_fee, "field 'tvDealFee'");
    target.tvDealFee = finder.castView(view, R.id.tv_traffic_ticket_order_deal_fee, "field 'tvDealFee'");
    // This view has no field; it is looked up only to attach the listener. Both listeners call the
    // same onClick, which branches on the view id.
    view = finder.findRequiredView(source, R.id.tv_traffic_ticket_order_detail_list, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The color is resolved once at bind time into a primitive int, so it needs no resetting in
    // unbind.
    target.gray = finder.getContext(source).getResources().getColor(R.color.gray);
  }

  /**
   * Only the view references are cleared here; the click listeners stay attached to the views, and
   * gray keeps its value.
   */
  @Override public void unbind(T target) {
    target.tvNo = null;
    target.tvCarNo = null;
    target.tvSpeed = null;
    target.tvFee = null;
    target.tvExtra = null;
    target.tvTotal = null;
    target.tvStatus = null;
    target.btnPay = null;
    target.tvDealFee = null;
  }
}
