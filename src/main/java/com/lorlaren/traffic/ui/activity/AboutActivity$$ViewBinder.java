/*
 * Binds the About screen's app-name and version text views into AboutActivity's fields, and nulls
 * both on unbind.
 */
package com.lorlaren.traffic.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lorlaren.traffic.R;

public class AboutActivity$$ViewBinder<T extends com.lorlaren.traffic.ui.activity.AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field, if the bound layout lacks the id, so both ids
    // must stay in the About layout.
    view = finder.findRequiredView(source, R.id.tv_about_app_name, "field 'tvAppName'");
    target.tvAppName = finder.castView(view, R.id.tv_about_app_name, "field 'tvAppName'");
    view = finder.findRequiredView(source, R.id.tv_about_version, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.tv_about_version, "field 'tvVersion'");
  }

  @Override public void unbind(T target) {
    target.tvAppName = null;
    target.tvVersion = null;
  }
}
