/*
 * Looks up the required tv_item_insurance view in the source, casts it to the holder's plate field
 * type and stores it there on bind; unbind sets plate back to null.
 */
package com.lorlaren.traffic.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lorlaren.traffic.R;

public class InsuranceAdapter$InsuranceListViewHolder$$ViewBinder<T extends InsuranceAdapter.InsuranceListViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_item_insurance, "field 'plate'");
    target.plate = finder.castView(view, R.id.tv_item_insurance, "field 'plate'");
  }

  @Override public void unbind(T target) {
    target.plate = null;
  }
}
