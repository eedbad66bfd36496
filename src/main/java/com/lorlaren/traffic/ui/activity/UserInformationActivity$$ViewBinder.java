/*
 * Looks up four views in the given source by id, casts each to its declared widget type and stores
 * it on the target activity's fields. It then attaches click listeners to three layout items that
 * call the target's avatar, nickname and logout handlers. Every lookup goes through
 * findRequiredView, so bind fails if any of these ids is missing from the inflated layout.
 */
package com.lorlaren.traffic.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlaren.traffic.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInformationActivity$$ViewBinder<T extends com.lorlaren.traffic.ui.activity.UserInformationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_portrait, "field 'mPortrait'");
    target.mPortrait = (CircleImageView) finder.castView(view, R.id.iv_portrait, "field 'mPortrait'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUserName'");
    target.tvUserName = (TextView) finder.castView(view, R.id.tv_username, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickName'");
    target.tvNickName = (TextView) finder.castView(view, R.id.tv_nickname, "field 'tvNickName'");
    view = finder.findRequiredView(source, R.id.tv_level, "field 'tvLevel'");
    target.tvLevel = (TextView) finder.castView(view, R.id.tv_level, "field 'tvLevel'");
    // The click is taken by the portrait row, not by the image view stored above, and
    // DebouncingOnClickListener collapses rapid repeated taps into one call.
    view = finder.findRequiredView(source, R.id.ll_portrait, "method 'showClickAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.showClickAvatar();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_nickname, "method 'changeNickName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.changeNickName();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_logout, "method 'logout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.logout();
      }
    });
  }

  /**
   * Only the four view fields are cleared; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mPortrait = null;
    target.tvUserName = null;
    target.tvNickName = null;
    target.tvLevel = null;
  }
}
