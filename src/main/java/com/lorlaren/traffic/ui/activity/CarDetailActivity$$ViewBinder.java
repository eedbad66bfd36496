package com.lorlaren.traffic.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlaren.traffic.R;

public class CarDetailActivity$$ViewBinder<T extends CarDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_car_detail_no, "field 'tvNo'");
    target.tvNo = finder.castView(view, R.id.tv_car_detail_no, "field 'tvNo'");
    view = finder.findRequiredView(source, R.id.tv_car_detail_kind, "field 'tvKind'");
    target.tvKind = finder.castView(view, R.id.tv_car_detail_kind, "field 'tvKind'");
    view = finder.findRequiredView(source, R.id.tv_car_detail_engine_no, "field 'tvEngineNo'");
    target.tvEngineNo = finder.castView(view, R.id.tv_car_detail_engine_no, "field 'tvEngineNo'");
    view = finder.findRequiredView(source, R.id.tv_car_detail_frame_no, "field 'tvFrameNo'");
    target.tvFrameNo = finder.castView(view, R.id.tv_car_detail_frame_no, "field 'tvFrameNo'");
    view = finder.findRequiredView(source, R.id.tv_car_detail_area, "field 'tvArea'");
    target.tvArea = finder.castView(view, R.id.tv_car_detail_area, "field 'tvArea'");
    view = finder.findRequiredView(source, R.id.btn_car_detail_violation, "field 'btnViolation' and method 'onClick'");
    target.btnViolation = finder.castView(view, R.id.btn_car_detail_violation, "field 'btnViolation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_car_detail_edit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_car_detail_delete, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvNo = null;
    target.tvKind = null;
    target.tvEngineNo = null;
    target.tvFrameNo = null;
    target.tvArea = null;
    target.btnViolation = null;
  }
}
