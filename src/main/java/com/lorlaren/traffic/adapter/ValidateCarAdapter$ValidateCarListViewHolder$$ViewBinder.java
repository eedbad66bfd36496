/*
 * Connects a ValidateCarListViewHolder to the title, date, cancel and pay TextViews of its row.
 * Each id is found with findRequiredView inside source and cast by castView to the field's type. A
 * layout lacking one of these ids therefore fails during bind, with the quoted field name in the
 * error.
 */
package com.lorlaren.traffic.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorlaren.traffic.R;

public class ValidateCarAdapter$ValidateCarListViewHolder$$ViewBinder<T extends ValidateCarAdapter.ValidateCarListViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_peccancy_item_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_peccancy_item_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_peccancy_item_date, "field 'tvDate'");
        target.tvDate = finder.castView(view, R.id.tv_peccancy_item_date, "field 'tvDate'");
        view = finder.findRequiredView(source, R.id.tv_item_cancle, "field 'tvCancle'");
        target.tvCancle = finder.castView(view, R.id.tv_item_cancle, "field 'tvCancle'");
        view = finder.findRequiredView(source, R.id.tv_item_gopay, "field 'tvGopay'");
        target.tvGopay = finder.castView(view, R.id.tv_item_gopay, "field 'tvGopay'");
    }

    @Override
    public void unbind(T target) {
        // Nulls the four fields that bind assigned, leaving the holder without view references.
        target.tvTitle = null;
        target.tvDate = null;
        target.tvCancle = null;
        target.tvGopay = null;
    }
}
