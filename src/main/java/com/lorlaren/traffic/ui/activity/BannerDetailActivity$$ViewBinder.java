package com.lorlaren.traffic.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lorlaren.traffic.R;

public class BannerDetailActivity$$ViewBinder<T extends com.lorlaren.traffic.ui.activity.BannerDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_banner_detail_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_banner_detail_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_banner_detail, "field 'ivBanner'");
    target.ivBanner = finder.castView(view, R.id.iv_banner_detail, "field 'ivBanner'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.ivBanner = null;
  }
}
