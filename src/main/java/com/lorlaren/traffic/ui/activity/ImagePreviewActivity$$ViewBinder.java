/*
 * Looks up the ViewPager by id in the source and stores it in the target's mPager, failing with
 * the quoted field name if it is absent; unbind sets mPager back to null.
 */
package com.lorlaren.traffic.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lorlaren.traffic.R;

public class ImagePreviewActivity$$ViewBinder<T extends com.lorlaren.traffic.ui.activity.ImagePreviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_image_preview, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.vp_image_preview, "field 'mPager'");
  }

  @Override public void unbind(T target) {
    target.mPager = null;
  }
}
