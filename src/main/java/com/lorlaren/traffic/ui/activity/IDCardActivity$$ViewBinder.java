/*
 * Wires an IDCardActivity to its layout. bind looks up each required view by resource id and casts
 * it into the matching target field. It also attaches debounced click listeners to the front and
 * back containers, and both forward to the target's onClick. unbind clears the view fields so the
 * activity no longer holds them.
 */
package com.lorlaren.traffic.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlaren.traffic.R;

public class IDCardActivity$$ViewBinder<T extends IDCardActivity> implements ButterKnife.ViewBinder<T> {
	/**
	 * Each lookup names the field or method it serves, so an error about a missing view shows
	 * which binding failed.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.et_idcard_no, "field 'etNo'");
		target.etNo = finder.castView(view, R.id.et_idcard_no, "field 'etNo'");
		view = finder.findRequiredView(source, R.id.tv_idcard_front, "field 'tvFrontStatus'");
		target.tvFrontStatus = finder.castView(view, R.id.tv_idcard_front, "field 'tvFrontStatus'");
		view = finder.findRequiredView(source, R.id.iv_idcard_front, "field 'ivFront'");
		target.ivFront = finder.castView(view, R.id.iv_idcard_front, "field 'ivFront'");
		view = finder.findRequiredView(source, R.id.tv_idcard_back, "field 'tvBackStatus'");
		target.tvBackStatus = finder.castView(view, R.id.tv_idcard_back, "field 'tvBackStatus'");
		view = finder.findRequiredView(source, R.id.iv_idcard_back, "field 'ivBack'");
		target.ivBack = finder.castView(view, R.id.iv_idcard_back, "field 'ivBack'");
		// Both containers share one target method, and onClick tells them apart by the clicked
		// view's id.
		view = finder.findRequiredView(source, R.id.layout_idcard_front, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.layout_idcard_back, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	/**
	 * Only the five view fields are cleared; the click listeners stay attached to the views
	 * themselves.
	 */
	@Override public void unbind(T target) {
		target.etNo = null;
		target.tvFrontStatus = null;
		target.ivFront = null;
		target.tvBackStatus = null;
		target.ivBack = null;
	}
}
