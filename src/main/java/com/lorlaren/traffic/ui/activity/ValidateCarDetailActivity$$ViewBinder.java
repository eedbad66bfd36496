/*
 * Binds a ValidateCarDetailActivity to its layout. bind looks up each view by id in the source,
 * casts it into the matching field of the target, and attaches debounced click listeners that call
 * the target's gotoPay, gotoDrivingLicensePhoto and gotoStrongInsurance. It then copies the gray
 * color and the total_price string from the resources of the source's context. unbind clears only
 * the view fields. bind must run before the activity touches any bound field.
 */
package com.lorlaren.traffic.ui.activity;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlaren.traffic.R;

public class ValidateCarDetailActivity$$ViewBinder<T extends ValidateCarDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView requires the id to be present in the source; the quoted text names the
    // field in the error ButterKnife raises when it is missing.
    view = finder.findRequiredView(source, R.id.tv_order_number, "field 'tvOrderNumber'");
    target.tvOrderNumber = finder.castView(view, R.id.tv_order_number, "field 'tvOrderNumber'");
    view = finder.findRequiredView(source, R.id.tv_commit_time, "field 'tvCommitTime'");
    target.tvCommitTime = finder.castView(view, R.id.tv_commit_time, "field 'tvCommitTime'");
    view = finder.findRequiredView(source, R.id.tv_effective_dates, "field 'tvEffectDates'");
    target.tvEffectDates = finder.castView(view, R.id.tv_effective_dates, "field 'tvEffectDates'");
    view = finder.findRequiredView(source, R.id.tv_cost, "field 'tvCost'");
    target.tvCost = finder.castView(view, R.id.tv_cost, "field 'tvCost'");
    view = finder.findRequiredView(source, R.id.tv_deal_type, "field 'tvDealType'");
    target.tvDealType = finder.castView(view, R.id.tv_deal_type, "field 'tvDealType'");
    view = finder.findRequiredView(source, R.id.tv_deal_state, "field 'tvDealState'");
    target.tvDealState = finder.castView(view, R.id.tv_deal_state, "field 'tvDealState'");
    // This one view serves both as the bnPay field and as the click target for gotoPay, so its
    // description names both and the listener is set on the view after the cast.
    view = finder.findRequiredView(source, R.id.btn_gotopay, "field 'bnPay' and method 'gotoPay'");
    target.bnPay = finder.castView(view, R.id.btn_gotopay, "field 'bnPay'");
    // The debouncing listener ignores rapid repeat clicks, so a double tap does not start two
    // payments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gotoPay();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_order_coast, "field 'tvCoast'");
    target.tvCoast = finder.castView(view, R.id.tv_order_coast, "field 'tvCoast'");
    // Only a click method is bound here; no field keeps this view, and it stays reachable only
    // through its listener.
    view = finder.findRequiredView(source, R.id.tv_driving_license_photo, "method 'gotoDrivingLicensePhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gotoDrivingLicensePhoto();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_strong_insurance, "method 'gotoStrongInsurance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gotoStrongInsurance();
      }
    });
    // The color and string are resolved once at bind time and stored as plain values in the
    // target.
    Resources res = finder.getContext(source).getResources();
    target.gray = res.getColor(R.color.gray);
    target.sPrice = res.getString(R.string.total_price);
  }

  /**
   * Only the view fields are nulled; gray and sPrice keep their values, and the listeners stay on
   * the views.
   */
  @Override public void unbind(T target) {
    target.tvOrderNumber = null;
    target.tvCommitTime = null;
    target.tvEffectDates = null;
    target.tvCost = null;
    target.tvDealType = null;
    target.tvDealState = null;
    target.bnPay = null;
    target.tvCoast = null;
  }
}
