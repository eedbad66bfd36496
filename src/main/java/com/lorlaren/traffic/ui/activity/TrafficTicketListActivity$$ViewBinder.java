/*
 * Binds the list activity's RecyclerView field to the view with the matching id, failing if the
 * layout lacks it, and sets the field back to null in unbind.
 */
package com.lorlaren.traffic.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.lorlaren.traffic.R;

public class TrafficTicketListActivity$$ViewBinder<T extends TrafficTicketListActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview_traffic_ticket_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview_traffic_ticket_list, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
