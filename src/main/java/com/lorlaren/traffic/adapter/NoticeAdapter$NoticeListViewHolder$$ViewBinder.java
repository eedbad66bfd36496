/*
 * Assigns a notice row holder's title and time views by id when ButterKnife binds it, and clears
 * both fields in unbind. Each id must exist in the row, or findRequiredView throws.
 */
package com.lorlaren.traffic.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lorlaren.traffic.R;

public class NoticeAdapter$NoticeListViewHolder$$ViewBinder<T extends NoticeAdapter.NoticeListViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_list_item_notice_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_list_item_notice_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_list_item_notice_time, "field 'time'");
    target.time = finder.castView(view, R.id.tv_list_item_notice_time, "field 'time'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.time = null;
  }
}
