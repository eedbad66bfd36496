package com.lorlaren.traffic.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlaren.traffic.R;

public class RechargeActivity$$ViewBinder<T extends RechargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_recharge_money, "field 'etMoney'");
    target.etMoney = finder.castView(view, R.id.et_recharge_money, "field 'etMoney'");
    view = finder.findRequiredView(source, R.id.btn_recharge, "method 'onRecharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecharge();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etMoney = null;
  }
}
