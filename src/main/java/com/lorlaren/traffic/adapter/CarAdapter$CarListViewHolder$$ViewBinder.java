/*
 * Finds the plate TextView of a CarAdapter.CarListViewHolder by id in the row view and casts it
 * through the finder, which names the field if the view is missing or of another type. unbind
 * nulls that field again.
 */
package com.lorlaren.traffic.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorlaren.traffic.R;

public class CarAdapter$CarListViewHolder$$ViewBinder<T extends CarAdapter.CarListViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_list_item_car, "field 'plate'");
    target.plate = finder.castView(view, R.id.tv_list_item_car, "field 'plate'");
  }

  @Override public void unbind(T target) {
    target.plate = null;
  }
}
