/*
 * Wires MyWalletActivity's views to a layout root. bind looks up the balance text view and two
 * buttons by id. It stores the text view in the activity's field and routes each button's clicks
 * to the activity's recharge or withdrawal method. unbind clears only that stored field, so the
 * click listeners stay on their views.
 */
package com.lorlaren.traffic.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lorlaren.traffic.R;

public class MyWalletActivity$$ViewBinder<T extends com.lorlaren.traffic.ui.activity.MyWalletActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and the description string names the member
    // in the error, so the layout must contain this id.
    view = finder.findRequiredView(source, R.id.tv_my_wallet_remain_money, "field 'tvRemainMoney'");
    target.tvRemainMoney = finder.castView(view, R.id.tv_my_wallet_remain_money, "field 'tvRemainMoney'");
    view = finder.findRequiredView(source, R.id.btn_my_wall_recharge, "method 'toRecharge'");
    // The debouncing listener suppresses rapid repeat clicks, so a double tap calls toRecharge
    // once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.toRecharge();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_my_wallet, "method 'withdrawal'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.withdrawal();
        }
      });
  }

  @Override public void unbind(T target) {
    target.tvRemainMoney = null;
  }
}
