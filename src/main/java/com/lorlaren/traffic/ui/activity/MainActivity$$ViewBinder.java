/*
 * Connects MainActivity's layout to the activity. bind looks up each view by id on the given
 * source, stores three of them in the target's fields, and gives seven of them a click listener
 * that forwards to target.onClick. unbind clears the three fields. The ids and member names here
 * must match the @Bind and @OnClick annotations on MainActivity, and bind has to run before any of
 * those fields are read.
 */
package com.lorlaren.traffic.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorlaren.traffic.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws instead of returning null when the id is missing from source;
        // the quoted text names the member in that error message.
        view = finder.findRequiredView(source, R.id.tv_notice, "field 'tvNotice'");
        target.tvNotice = finder.castView(view, R.id.tv_notice, "field 'tvNotice'");
        // ll_notice is both kept in a field and made clickable, so one lookup serves both uses,
        // and its description names both.
        view = finder.findRequiredView(source, R.id.ll_notice, "field 'llNotice' and method 'onClick'");
        target.llNotice = finder.castView(view, R.id.ll_notice, "field 'llNotice'");
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_contact_service, "field 'tvContactPhone'");
        target.tvContactPhone = finder.castView(view, R.id.tv_contact_service, "field 'tvContactPhone'");
        // From here on, views are looked up only to attach a listener; no field keeps them, so
        // unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.iv_violation_search, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_add_appeal, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_card_buy, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_map, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_add_validate_car, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_service, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the three fields are nulled; the click listeners stay on the views and still point at
     * target.
     */
    @Override public void unbind(T target) {
        target.tvNotice = null;
        target.llNotice = null;
        target.tvContactPhone = null;
    }
}
