/*
 * Looks up the required tv_item_dlicense view in the source, casts it to the holder's tvNo field
 * type and stores it there on bind; unbind sets tvNo back to null.
 */
package com.lorlaren.traffic.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lorlaren.traffic.R;

public class DLicenseAdapter$DLicenseListViewHolder$$ViewBinder<T extends DLicenseAdapter.DLicenseListViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_item_dlicense, "field 'tvNo'");
    target.tvNo = finder.castView(view, R.id.tv_item_dlicense, "field 'tvNo'");
  }

  @Override public void unbind(T target) {
    target.tvNo = null;
  }
}
