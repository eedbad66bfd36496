/*
 * Binds the four views of an order row into PeccancyListViewHolder: the title, the date, the
 * cancel text and the pay text. Each is found by id as a required view and cast to its field's
 * type; unbind nulls all four.
 */
package com.lorlaren.traffic.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lorlaren.traffic.R;

public class PeccancyApapter$PeccancyListViewHolder$$ViewBinder<T extends PeccancyApapter.PeccancyListViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes a field description that ButterKnife puts in its error if the id is
    // absent from the row layout.
    view = finder.findRequiredView(source, R.id.tv_peccancy_item_title, "field 'tv_peccancy_item_title'");
    target.tv_peccancy_item_title = finder.castView(view, R.id.tv_peccancy_item_title, "field 'tv_peccancy_item_title'");
    view = finder.findRequiredView(source, R.id.tv_peccancy_item_date, "field 'tv_peccancy_item_date'");
    target.tv_peccancy_item_date = finder.castView(view, R.id.tv_peccancy_item_date, "field 'tv_peccancy_item_date'");
    view = finder.findRequiredView(source, R.id.tv_item_cancle, "field 'tvCancle'");
    target.tvCancle = finder.castView(view, R.id.tv_item_cancle, "field 'tvCancle'");
    view = finder.findRequiredView(source, R.id.tv_item_gopay, "field 'tvGopay'");
    target.tvGopay = finder.castView(view, R.id.tv_item_gopay, "field 'tvGopay'");
  }

  @Override public void unbind(T target) {
    target.tv_peccancy_item_title = null;
    target.tv_peccancy_item_date = null;
    target.tvCancle = null;
    target.tvGopay = null;
  }
}
