/*
 * Binds NoticeDetailActivity's title, time and content TextViews when the activity calls
 * ButterKnife.bind. It fails with an error naming the field if an id is missing or the view is not
 * a TextView. unbind nulls all three.
 */
package com.lorlaren.traffic.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lorlaren.traffic.R;

public class NoticeDetailActivity$$ViewBinder<T extends com.lorlaren.traffic.ui.activity.NoticeDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_notice_detail_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_notice_detail_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_notice_detail_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_notice_detail_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_notice_detail_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_notice_detail_content, "field 'tvContent'");
  }

  /**
   * After this, the activity's text views must not be used.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvTime = null;
    target.tvContent = null;
  }
}
