/*
 * Connects TempLicenseDetailActivity to its inflated layout: bind looks up each view by id, stores
 * the six text and button views in the activity's fields, and routes clicks from the pay button
 * and five row layouts to the activity's single onClick. It also reads the gray color resource
 * into the activity so the screen can grey out the pay button. unbind clears only the six view
 * fields; the gray value and the click listeners on the views stay as they were.
 */
package com.lorlaren.traffic.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlaren.traffic.R;

public class TempLicenseDetailActivity$$ViewBinder<T extends TempLicenseDetailActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks the id, so every id
    // here must exist in the layout; castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.tv_temp_license_detail_category, "field 'tvCategory'");
    target.tvCategory = finder.castView(view, R.id.tv_temp_license_detail_category, "field 'tvCategory'");
    view = finder.findRequiredView(source, R.id.tv_temp_license_detail_speed, "field 'tvSpeed'");
    target.tvSpeed = finder.castView(view, R.id.tv_temp_license_detail_speed, "field 'tvSpeed'");
    view = finder.findRequiredView(source, R.id.tv_temp_license_detail_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_temp_license_detail_status, "field 'tvStatus'");
    // The pay button is both a field and a click target, so one lookup serves both and its
    // description names both uses.
    view = finder.findRequiredView(source, R.id.btn_temp_license_detail, "field 'btnPay' and method 'onClick'");
    target.btnPay = finder.castView(view, R.id.btn_temp_license_detail, "field 'btnPay'");
    // ButterKnife's debouncing listener ignores further clicks posted before the current one has
    // finished, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_temp_license_detail_coast, "field 'tvCoast'");
    target.tvCoast = finder.castView(view, R.id.tv_temp_license_detail_coast, "field 'tvCoast'");
    view = finder.findRequiredView(source, R.id.tv_temp_license_detail_order_num, "field 'tvOrderNum'");
    target.tvOrderNum = finder.castView(view, R.id.tv_temp_license_detail_order_num, "field 'tvOrderNum'");
    // The five row layouts have no field; they are looked up only to attach the same onClick,
    // which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.layout_temp_license_detail_invoice, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_temp_license_detail_factory, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_temp_license_detail_id_front, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_temp_license_detail_id_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_temp_license_detail_insurance, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The color comes from the resources of the context behind source, the activity itself here,
    // and is read once at bind time.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.gray = res.getColor(R.color.gray);
  }

  /**
   * Only the view fields are cleared; the listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.tvCategory = null;
    target.tvSpeed = null;
    target.tvStatus = null;
    target.btnPay = null;
    target.tvCoast = null;
    target.tvOrderNum = null;
  }
}
