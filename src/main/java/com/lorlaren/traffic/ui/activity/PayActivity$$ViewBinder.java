/*
 * Binds PayActivity's order-id and total-price TextViews and routes both pay buttons to the
 * activity's single onClick, which tells them apart by view id. unbind clears only the two text
 * fields.
 */
package com.lorlaren.traffic.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlaren.traffic.R;

public class PayActivity$$ViewBinder<T extends PayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_pay_order_id, "field 'tvOrderId'");
    target.tvOrderId = finder.castView(view, R.id.tv_pay_order_id, "field 'tvOrderId'");
    view = finder.findRequiredView(source, R.id.tv_pay_total_price, "field 'tvTotalPrice'");
    target.tvTotalPrice = finder.castView(view, R.id.tv_pay_total_price, "field 'tvTotalPrice'");
    view = finder.findRequiredView(source, R.id.btn_pay_balance, "method 'onClick'");
    // The tapped view is passed through so onClick can switch on its id. Debouncing keeps a double
    // tap from starting two payments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_pay_wechat, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvOrderId = null;
    target.tvTotalPrice = null;
  }
}
