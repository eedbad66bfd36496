/*
 * Binds the add-appeal form's views into AddAppealActivity: the fee text, the car number, time and
 * address inputs, and the photo status and photo views. Clicks on the photo area and on the add
 * button both go to the activity's one onClick(View). Unbind nulls the six view fields, while the
 * click listeners stay set on their views.
 */
package com.lorlaren.traffic.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlaren.traffic.R;

public class AddAppealActivity$$ViewBinder<T extends com.lorlaren.traffic.ui.activity.AddAppealActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_add_appeal_fee, "field 'tvFee'");
    target.tvFee = finder.castView(view, R.id.tv_add_appeal_fee, "field 'tvFee'");
    view = finder.findRequiredView(source, R.id.et_add_appeal_car_no, "field 'etCarNo'");
    target.etCarNo = finder.castView(view, R.id.et_add_appeal_car_no, "field 'etCarNo'");
    view = finder.findRequiredView(source, R.id.et_add_appeal_time, "field 'etTime'");
    target.etTime = finder.castView(view, R.id.et_add_appeal_time, "field 'etTime'");
    view = finder.findRequiredView(source, R.id.et_add_appeal_address, "field 'etAddress'");
    target.etAddress = finder.castView(view, R.id.et_add_appeal_address, "field 'etAddress'");
    view = finder.findRequiredView(source, R.id.tv_add_appeal_photo_status, "field 'tvPhotoStatus'");
    target.tvPhotoStatus = finder.castView(view, R.id.tv_add_appeal_photo_status, "field 'tvPhotoStatus'");
    view = finder.findRequiredView(source, R.id.iv_add_appeal_photo, "field 'ivPhoto'");
    target.ivPhoto = finder.castView(view, R.id.iv_add_appeal_photo, "field 'ivPhoto'");
    // Both clicks reach the same method with the clicked view, so onClick has to tell them apart
    // by the view's id.
    view = finder.findRequiredView(source, R.id.layout_add_appeal_photo, "method 'onClick'");
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the next
    // main-thread pass, so a fast double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_add_appeal, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvFee = null;
    target.etCarNo = null;
    target.etTime = null;
    target.etAddress = null;
    target.tvPhotoStatus = null;
    target.ivPhoto = null;
  }
}
