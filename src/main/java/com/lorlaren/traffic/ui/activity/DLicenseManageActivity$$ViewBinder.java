/*
 * Wires the views of DLicenseManageActivity. bind looks up each required view in source by id and
 * casts it into the matching target field. It also attaches a click listener to the photo layout
 * that calls target.onClick. The description string passed with each lookup names the field or
 * method that needed the view.
 */
package com.lorlaren.traffic.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlaren.traffic.R;

public class DLicenseManageActivity$$ViewBinder<T extends DLicenseManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_dlicense_no, "field 'etNo'");
    target.etNo = finder.castView(view, R.id.et_dlicense_no, "field 'etNo'");
    view = finder.findRequiredView(source, R.id.tv_dlicense_statue, "field 'tvStatue'");
    target.tvStatue = finder.castView(view, R.id.tv_dlicense_statue, "field 'tvStatue'");
    view = finder.findRequiredView(source, R.id.iv_dlicense, "field 'ivPhoto'");
    target.ivPhoto = finder.castView(view, R.id.iv_dlicense, "field 'ivPhoto'");
    view = finder.findRequiredView(source, R.id.tv_dllicense_no, "field 'tvDllicenseNo'");
    target.tvDllicenseNo = finder.castView(view, R.id.tv_dllicense_no, "field 'tvDllicenseNo'");
    // The photo layout gets no field; it is looked up only to hang the click handler on it, and
    // the debouncing listener drops rapid repeat clicks.
    view = finder.findRequiredView(source, R.id.layout_dlicense_photo, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // unbind clears the four view fields but leaves the click listener on the photo layout.
    target.etNo = null;
    target.tvStatue = null;
    target.ivPhoto = null;
    target.tvDllicenseNo = null;
  }
}
