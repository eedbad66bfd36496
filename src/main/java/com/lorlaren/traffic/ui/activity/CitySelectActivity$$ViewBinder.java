/*
 * Looks up the recycler view by id in the given source and stores it in the target's
 * mRecyclerView; unbind clears that field again.
 */
package com.lorlaren.traffic.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.lorlaren.traffic.R;

public class CitySelectActivity$$ViewBinder<T extends CitySelectActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, if the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.recyclerview_city_select, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview_city_select, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
