/*
 * Wires the activity's number field, name field, status text and photo by id and routes clicks on
 * the photo area to its onClick. Each lookup is required, so a layout missing any of these ids
 * fails at bind time with the quoted name in the message; unbind nulls the four fields but leaves
 * the click listener on its view.
 */
package com.lorlaren.traffic.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlaren.traffic.R;

public class DriveLicenseActivity$$ViewBinder<T extends DriveLicenseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_drive_license_no, "field 'etNo'");
    target.etNo = finder.castView(view, R.id.et_drive_license_no, "field 'etNo'");
    view = finder.findRequiredView(source, R.id.et_drive_license_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_drive_license_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.tv_drive_license_statue, "field 'tvStatue'");
    target.tvStatue = finder.castView(view, R.id.tv_drive_license_statue, "field 'tvStatue'");
    view = finder.findRequiredView(source, R.id.iv_drive_license, "field 'ivPhoto'");
    target.ivPhoto = finder.castView(view, R.id.iv_drive_license, "field 'ivPhoto'");
    view = finder.findRequiredView(source, R.id.layout_drive_license_photo, "method 'onClick'");
    // Debounced, so a quick double tap on the photo area opens a single picker dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etNo = null;
    target.etName = null;
    target.tvStatue = null;
    target.ivPhoto = null;
  }
}
