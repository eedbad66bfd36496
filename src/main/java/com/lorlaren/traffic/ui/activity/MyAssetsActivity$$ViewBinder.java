/*
 * Attaches click handlers for MyAssetsActivity's four document entries when the activity calls
 * ButterKnife.bind. Each tap on one of these views is forwarded to the matching goto method on the
 * activity. No fields are bound, which is why unbind has nothing to clear.
 */
package com.lorlaren.traffic.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lorlaren.traffic.R;

public class MyAssetsActivity$$ViewBinder<T extends com.lorlaren.traffic.ui.activity.MyAssetsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup fails with an error naming gotoIDCard if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.tv_my_assets_idcard, "method 'gotoIDCard'");
    // The listener is debounced, so a quick double tap opens the ID card screen only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.gotoIDCard();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_my_assets_drive_license, "method 'gotoDriveLicense'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.gotoDriveLicense();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_my_assets_dlicense, "method 'gotoDLicense'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.gotoDLicense();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_my_assets_insurance, "method 'gotoInsurance'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.gotoInsurance();
        }
      });
  }

  /**
   * Empty, because only listeners were set, and they remain on the views.
   */
  @Override public void unbind(T target) {
  }
}
