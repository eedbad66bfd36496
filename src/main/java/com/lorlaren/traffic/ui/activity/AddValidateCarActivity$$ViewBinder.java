/*
 * Connects AddValidateCarActivity's layout to its fields. bind looks up each required view by
 * resource id in the source and casts it into the matching field of the target. It sends clicks on
 * six layout rows and the submit button, through debounced listeners, to the one target.onClick.
 * It also copies four string resources into fields. unbind clears the thirteen view fields; the
 * listeners and the strings are left as they are. bind must run before the activity reads any of
 * these fields.
 */
package com.lorlaren.traffic.ui.activity;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlaren.traffic.R;

/**
 * Typed on T so the same binder serves the activity and any subclass. The target parameter is
 * final so the anonymous listeners below can capture it.
 */
public class AddValidateCarActivity$$ViewBinder<T extends AddValidateCarActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from the source, so a layout missing any of these
   * ids fails here instead of leaving a field null for later code to trip over.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each binding is a lookup followed by a cast to the field's declared type. The description
    // string names the field, so a failed lookup or cast reports which binding broke.
    view = (View) finder.findRequiredView(source, R.id.tv_add_validate_car_coast, "field 'tvCoast'");
    target.tvCoast = finder.castView(view, R.id.tv_add_validate_car_coast, "field 'tvCoast'");
    view = (View) finder.findRequiredView(source, R.id.tv_add_validate_car_no, "field 'tvCarNo'");
    target.tvCarNo = finder.castView(view, R.id.tv_add_validate_car_no, "field 'tvCarNo'");
    view = (View) finder.findRequiredView(source, R.id.tv_add_validate_car_kind, "field 'tvKind'");
    target.tvKind = finder.castView(view, R.id.tv_add_validate_car_kind, "field 'tvKind'");
    view = (View) finder.findRequiredView(source, R.id.tv_add_validate_car_speed, "field 'tvSpeed'");
    target.tvSpeed = finder.castView(view, R.id.tv_add_validate_car_speed, "field 'tvSpeed'");
    view = (View) finder.findRequiredView(source, R.id.tv_add_validate_car_dlicense, "field 'tvDlicense'");
    target.tvDlicense = finder.castView(view, R.id.tv_add_validate_car_dlicense, "field 'tvDlicense'");
    view = (View) finder.findRequiredView(source, R.id.tv_add_validate_car_insurance, "field 'tvInsurance'");
    target.tvInsurance = finder.castView(view, R.id.tv_add_validate_car_insurance, "field 'tvInsurance'");
    view = (View) finder.findRequiredView(source, R.id.tv_add_validate_car_address_name, "field 'tvAddressName'");
    target.tvAddressName = finder.castView(view, R.id.tv_add_validate_car_address_name, "field 'tvAddressName'");
    view = (View) finder.findRequiredView(source, R.id.tv_add_validate_car_address_phone_num, "field 'tvAddressPhoneNum'");
    target.tvAddressPhoneNum = finder.castView(view, R.id.tv_add_validate_car_address_phone_num, "field 'tvAddressPhoneNum'");
    view = (View) finder.findRequiredView(source, R.id.tv_add_validate_car_address_address, "field 'tvAddressAddress'");
    target.tvAddressAddress = finder.castView(view, R.id.tv_add_validate_car_address_address, "field 'tvAddressAddress'");
    view = (View) finder.findRequiredView(source, R.id.tv_add_temp_license_discount_coast, "field 'tvDiscountCoast'");
    target.tvDiscountCoast = finder.castView(view, R.id.tv_add_temp_license_discount_coast, "field 'tvDiscountCoast'");
    // This id differs from the previous one only by the "tv_" prefix. The activity writes the
    // discount-rate label into discountCoast and the discounted total into tvDiscountCoast, so
    // swapping them swaps what the user sees.
    view = (View) finder.findRequiredView(source, R.id.add_temp_license_discount_coast, "field 'discountCoast'");
    target.discountCoast = finder.castView(view, R.id.add_temp_license_discount_coast, "field 'discountCoast'");
    view = (View) finder.findRequiredView(source, R.id.iv_dlicense, "field 'ivDlicense'");
    target.ivDlicense = finder.castView(view, R.id.iv_dlicense, "field 'ivDlicense'");
    view = (View) finder.findRequiredView(source, R.id.iv_insurance, "field 'ivInsurance'");
    target.ivInsurance = finder.castView(view, R.id.iv_insurance, "field 'ivInsurance'");
    // All seven click bindings forward to the same target.onClick, which tells them apart by view
    // id. DebouncingOnClickListener ignores a click that arrives before its re-enable has run on
    // the main thread, which holds back double taps, most usefully on the submit button.
    view = (View) finder.findRequiredView(source, R.id.layout_add_validate_car_no, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.layout_add_validate_car_kind, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.layout_add_validate_car_speed, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.layout_add_validate_car_dlicense, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.layout_add_validate_car_insurance, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.layout_add_validate_car_address, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_add_validate_car, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The strings are read from the context's resources at bind time. The activity compares
    // TextView contents against them to pick the kind and speed codes it sends.
    Resources res = finder.getContext(source).getResources();
    target.normal = res.getString(R.string.violation_deal_normal);
    target.fast = res.getString(R.string.violation_deal_fast);
    target.shanghaiCar = res.getString(R.string.label_shanghai_car);
    target.otherCar = res.getString(R.string.label_other_car);
  }

  /**
   * Only the thirteen view fields are cleared. The click listeners stay attached to the views, and
   * the four string fields keep their values.
   */
  @Override public void unbind(T target) {
    target.tvCoast = null;
    target.tvCarNo = null;
    target.tvKind = null;
    target.tvSpeed = null;
    target.tvDlicense = null;
    target.tvInsurance = null;
    target.tvAddressName = null;
    target.tvAddressPhoneNum = null;
    target.tvAddressAddress = null;
    target.tvDiscountCoast = null;
    target.discountCoast = null;
    target.ivDlicense = null;
    target.ivInsurance = null;
  }
}
