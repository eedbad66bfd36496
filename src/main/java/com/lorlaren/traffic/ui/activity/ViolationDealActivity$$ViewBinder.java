/*
 * Binds a ViolationDealActivity to its layout. bind finds five views by id and casts each into its
 * field, then routes clicks on the mode layout and on the deal button to the target's single
 * onClick method. Each listener passes the clicked view, so onClick can switch on its id. bind
 * also copies the normal and fast mode labels from resources. unbind nulls only the five view
 * fields.
 */
package com.lorlaren.traffic.ui.activity;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlaren.traffic.R;

public class ViolationDealActivity$$ViewBinder<T extends ViolationDealActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_violation_deal_mode, "field 'tvMode'");
    target.tvMode = finder.castView(view, R.id.tv_violation_deal_mode, "field 'tvMode'");
    view = finder.findRequiredView(source, R.id.tv_violation_deal_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_violation_deal_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.recyclerview_violation_deal, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview_violation_deal, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_violation_deal_discount, "field 'tvDiscount'");
    target.tvDiscount = finder.castView(view, R.id.tv_violation_deal_discount, "field 'tvDiscount'");
    view = finder.findRequiredView(source, R.id.tv_violation_deal_fastprice, "field 'tvFastPrice'");
    target.tvFastPrice = finder.castView(view, R.id.tv_violation_deal_fastprice, "field 'tvFastPrice'");
    // Both listeners forward p0, the clicked view, because one onClick handles both ids.
    view = finder.findRequiredView(source, R.id.layout_violation_deal_mode, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_violation_deal, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two labels are read once here; the activity later compares tvMode's text against
    // normalMode to tell the modes apart.
    Resources res = finder.getContext(source).getResources();
    target.normalMode = res.getString(R.string.violation_deal_normal);
    target.fastMode = res.getString(R.string.violation_deal_fast);
  }

  /**
   * The label strings and the click listeners stay in place after unbind.
   */
  @Override public void unbind(T target) {
    target.tvMode = null;
    target.tvPrice = null;
    target.mRecyclerView = null;
    target.tvDiscount = null;
    target.tvFastPrice = null;
  }
}
