/*
 * Binds the six EditText fields of ManageAddressActivity to their views when the activity calls
 * ButterKnife.bind. Each id is looked up in the source, cast to the field's type and stored on the
 * target. No click listeners are set, because saving goes through the options menu. unbind nulls
 * all six fields.
 */
package com.lorlaren.traffic.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lorlaren.traffic.R;

public class ManageAddressActivity$$ViewBinder<T extends com.lorlaren.traffic.ui.activity.ManageAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming 'etName' if the layout lacks this id. castView
    // does the same if the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.et_manage_address_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_manage_address_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_manage_address_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_manage_address_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_manage_address_location1, "field 'etLocation1'");
    target.etLocation1 = finder.castView(view, R.id.et_manage_address_location1, "field 'etLocation1'");
    view = finder.findRequiredView(source, R.id.et_manage_address_location2, "field 'etLocation2'");
    target.etLocation2 = finder.castView(view, R.id.et_manage_address_location2, "field 'etLocation2'");
    view = finder.findRequiredView(source, R.id.et_manage_address_location3, "field 'etLocation3'");
    target.etLocation3 = finder.castView(view, R.id.et_manage_address_location3, "field 'etLocation3'");
    view = finder.findRequiredView(source, R.id.et_manage_address_detail, "field 'etDetail'");
    target.etDetail = finder.castView(view, R.id.et_manage_address_detail, "field 'etDetail'");
  }

  /**
   * Clears every field that bind set, so the activity must not touch them after unbinding.
   */
  @Override public void unbind(T target) {
    target.etName = null;
    target.etPhone = null;
    target.etLocation1 = null;
    target.etLocation2 = null;
    target.etLocation3 = null;
    target.etDetail = null;
  }
}
