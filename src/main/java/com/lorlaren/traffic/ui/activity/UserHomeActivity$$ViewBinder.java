/*
 * Binds the user home screen. Four display fields, for nickname, phone, level and portrait, are
 * looked up and cast into the target. Eight clickable entries are each wired through a debouncing
 * listener to a no-argument navigation method on the target. Every lookup uses findRequiredView,
 * so a layout missing any of these ids fails bind with the field or method name in the message.
 * unbind clears only the four view fields.
 */
package com.lorlaren.traffic.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlaren.traffic.R;

public class UserHomeActivity$$ViewBinder<T extends com.lorlaren.traffic.ui.activity.UserHomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_person_nick_name, "field 'tvNickName'");
    target.tvNickName = finder.castView(view, R.id.tv_person_nick_name, "field 'tvNickName'");
    view = finder.findRequiredView(source, R.id.tv_person_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_person_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_person_level, "field 'tvLevel'");
    target.tvLevel = finder.castView(view, R.id.tv_person_level, "field 'tvLevel'");
    // castView casts to the type of the target field, here the activity's image view type, so a
    // layout view of a different type fails at bind time.
    view = finder.findRequiredView(source, R.id.iv_portrait, "field 'mPortrait'");
    target.mPortrait = finder.castView(view, R.id.iv_portrait, "field 'mPortrait'");
    // This and the following entries have no field: the found view is used only to hang the
    // listener on, and the clicked view p0 is dropped because each target method takes no
    // arguments.
    view = finder.findRequiredView(source, R.id.rl_user_icon, "method 'gotoUserCenter'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.gotoUserCenter();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_fix_pass, "method 'fixPass'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.fixPass();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_myorder, "method 'myOrder'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.myOrder();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_my_assets, "method 'myAssets'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.myAssets();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_my_car, "method 'myCar'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.myCar();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_my_wallet, "method 'myWallet'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.myWallet();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_my_appeal, "method 'myAppeal'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.myAppeal();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_about, "method 'about'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.about();
        }
      });
  }

  /**
   * Only the four field references are cleared; the eight click listeners remain attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.tvNickName = null;
    target.tvPhone = null;
    target.tvLevel = null;
    target.mPortrait = null;
  }
}
