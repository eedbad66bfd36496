/*
 * Wires AddCarActivity's views, click handlers and strings from a layout source into the target,
 * and clears the view fields again on unbind. `bind` looks up each id with a required lookup, so a
 * layout lacking one of these ids fails at binding time rather than leaving a field null. Where a
 * view is both a field and a click target, one lookup serves both. Every click listener forwards
 * to the single `target.onClick`, which tells the views apart by id. After the views, four label
 * and hint strings are read from the source's resources.
 */
package com.lorlaren.traffic.ui.activity;

import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlaren.traffic.R;

/**
 * Handles one target at a time and keeps no state of its own, so one instance can bind several
 * activities.
 */
public class AddCarActivity$$ViewBinder<T extends AddCarActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_add_car_area, "field 'tvArea'");
    target.tvArea = finder.castView(view, R.id.tv_add_car_area, "field 'tvArea'");
    view = finder.findRequiredView(source, R.id.tv_add_car_kind, "field 'tvKind'");
    target.tvKind = finder.castView(view, R.id.tv_add_car_kind, "field 'tvKind'");
    view = finder.findRequiredView(source, R.id.et_add_car_plate, "field 'etPlate'");
    target.etPlate = finder.castView(view, R.id.et_add_car_plate, "field 'etPlate'");
    view = finder.findRequiredView(source, R.id.et_add_car_engine_no, "field 'etEngineNo'");
    target.etEngineNo = finder.castView(view, R.id.et_add_car_engine_no, "field 'etEngineNo'");
    // The province label is both stored in `tvProvince` and made clickable, which is why its
    // description names the field and the method.
    view = finder.findRequiredView(source, R.id.tv_add_car_province, "field 'tvProvince' and method 'onClick'");
    target.tvProvince = finder.castView(view, R.id.tv_add_car_province, "field 'tvProvince'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap reaches `onClick` once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_add_car_frame_no, "field 'etFrameNo'");
    target.etFrameNo = finder.castView(view, R.id.et_add_car_frame_no, "field 'etFrameNo'");
    view = finder.findRequiredView(source, R.id.layout_add_car_frame_no, "field 'layoutFrameNo'");
    target.layoutFrameNo = finder.castView(view, R.id.layout_add_car_frame_no, "field 'layoutFrameNo'");
    view = finder.findRequiredView(source, R.id.layout_add_car_engine_no, "field 'layoutEngineNo'");
    target.layoutEngineNo = finder.castView(view, R.id.layout_add_car_engine_no, "field 'layoutEngineNo'");
    // The example button, commit button and the area and kind rows get no field; they are looked
    // up only to attach the click forwarder.
    view = finder.findRequiredView(source, R.id.btn_add_car_example, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_add_car_commit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_add_car_area, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_add_car_kind, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The strings come from the source's context, so they follow the device locale at bind time.
    Resources res = finder.getContext(source).getResources();
    target.kindSmall = res.getString(R.string.label_car_kind_small);
    target.kindLarge = res.getString(R.string.label_car_kind_large);
    target.hintEngineNo = res.getString(R.string.hint_engine_no_input);
    target.hintFrameNo = res.getString(R.string.hint_frame_no_input);
  }

  /**
   * Only the view fields are nulled; the four resource strings stay set on the target after
   * unbind.
   */
  @Override public void unbind(T target) {
    target.tvArea = null;
    target.tvKind = null;
    target.etPlate = null;
    target.etEngineNo = null;
    target.tvProvince = null;
    target.etFrameNo = null;
    target.layoutFrameNo = null;
    target.layoutEngineNo = null;
  }
}
