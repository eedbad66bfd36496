/*
 * Finds the four TextViews of an appeal row and assigns them to an AppealAdapter.AppealViewHolder,
 * then clears them again on unbind. bind finds each view by id through the finder and casts it,
 * naming the field in any failure. The ids are the peccancy row ids, which match the layout
 * AppealAdapter inflates.
 */
package com.lorlaren.traffic.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorlaren.traffic.R;

public class AppealAdapter$AppealViewHolder$$ViewBinder<T extends AppealAdapter.AppealViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_peccancy_item_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_peccancy_item_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_peccancy_item_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_peccancy_item_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_item_cancle, "field 'tvCancle'");
    target.tvCancle = finder.castView(view, R.id.tv_item_cancle, "field 'tvCancle'");
    view = finder.findRequiredView(source, R.id.tv_item_gopay, "field 'tvGopay'");
    target.tvGopay = finder.castView(view, R.id.tv_item_gopay, "field 'tvGopay'");
  }

  /**
   * Reverses bind by nulling the same four fields.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvDate = null;
    target.tvCancle = null;
    target.tvGopay = null;
  }
}
