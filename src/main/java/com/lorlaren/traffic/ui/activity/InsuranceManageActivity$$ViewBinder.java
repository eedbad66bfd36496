/*
 * Binds the target's car-number field, status text and photo by id and sends clicks on both the
 * pick text and the photo area to the same onClick, passing the clicked view so the activity can
 * tell them apart by id. Every lookup is required; unbind clears the three fields, not the
 * listeners.
 */
package com.lorlaren.traffic.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlaren.traffic.R;

public class InsuranceManageActivity$$ViewBinder<T extends InsuranceManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_insurance_manage_car_no, "field 'etCarNo'");
    target.etCarNo = finder.castView(view, R.id.et_insurance_manage_car_no, "field 'etCarNo'");
    view = finder.findRequiredView(source, R.id.tv_insurance_manage_statue, "field 'tvStatue'");
    target.tvStatue = finder.castView(view, R.id.tv_insurance_manage_statue, "field 'tvStatue'");
    view = finder.findRequiredView(source, R.id.iv_insurance_manage, "field 'ivPhoto'");
    target.ivPhoto = finder.castView(view, R.id.iv_insurance_manage, "field 'ivPhoto'");
    view = finder.findRequiredView(source, R.id.tv_insurance_manage_pick, "method 'onClick'");
    // Debounced, so a quick double tap starts only one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_insurance_manage_photo, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etCarNo = null;
    target.tvStatue = null;
    target.ivPhoto = null;
  }
}
