/*
 * Fills a violation row holder's checkbox and five text fields (legal number, time, address, fine
 * and points) from the row view, and clears all six on unbind.
 */
package com.lorlaren.traffic.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorlaren.traffic.R;

public class ViolationAdapter$ViolationListViewHolder$$ViewBinder<T extends ViolationAdapter.ViolationListViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws with the quoted field name if the row layout lacks the id, so
        // every id here must stay in the item layout. castView then casts the view to the field's
        // declared type and fails if the view has another class.
        view = finder.findRequiredView(source, R.id.checkbox_list_item_violation, "field 'checkbox'");
        target.checkbox = finder.castView(view, R.id.checkbox_list_item_violation, "field 'checkbox'");
        view = finder.findRequiredView(source, R.id.tv_list_item_violation_legal_num, "field 'tvNum'");
        target.tvNum = finder.castView(view, R.id.tv_list_item_violation_legal_num, "field 'tvNum'");
        view = finder.findRequiredView(source, R.id.tv_list_item_violation_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_list_item_violation_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.tv_list_item_violation_address, "field 'tvAddress'");
        target.tvAddress = finder.castView(view, R.id.tv_list_item_violation_address, "field 'tvAddress'");
        view = finder.findRequiredView(source, R.id.tv_list_item_violation_fines_detail, "field 'tvFines'");
        target.tvFines = finder.castView(view, R.id.tv_list_item_violation_fines_detail, "field 'tvFines'");
        view = finder.findRequiredView(source, R.id.tv_list_item_violation_deduct_points_detail, "field 'tvPoints'");
        target.tvPoints = finder.castView(view, R.id.tv_list_item_violation_deduct_points_detail, "field 'tvPoints'");
    }

    @Override
    public void unbind(T target) {
        // After unbind the holder's view fields are null, and they must be bound again before use.
        target.checkbox = null;
        target.tvNum = null;
        target.tvTime = null;
        target.tvAddress = null;
        target.tvFines = null;
        target.tvPoints = null;
    }
}
