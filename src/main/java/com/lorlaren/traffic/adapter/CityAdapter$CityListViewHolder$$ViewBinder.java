/*
 * Finds the cityName TextView of a CityAdapter.CityListViewHolder by its id in the row view and
 * casts it through the finder, naming the field on failure. unbind sets that one field back to
 * null.
 */
package com.lorlaren.traffic.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorlaren.traffic.R;

public class CityAdapter$CityListViewHolder$$ViewBinder<T extends CityAdapter.CityListViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_list_item_city, "field 'cityName'");
    target.cityName = finder.castView(view, R.id.tv_list_item_city, "field 'cityName'");
  }

  @Override public void unbind(T target) {
    target.cityName = null;
  }
}
