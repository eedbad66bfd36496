/*
 * Binds each violation to a row with a selection checkbox, number, time, address, fine and points.
 * Checked state lives on the Violation objects rather than the views: bind copies it into the
 * checkbox, the listener writes it back, and setAllChecked changes every item and then redraws.
 * The number, fine and points texts are filled by String.format from templates the holder reads
 * once from the freshly inflated layout.
 */
package com.lorlaren.traffic.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorlaren.mvp_base.adapter.BaseListAdapter;
import com.lorlaren.traffic.R;
import com.lorlaren.traffic.bean.Violation;
import com.lorlaren.traffic.ui.activity.ViolationListActivity;

/**
 * Lists violations in list_item_violation. The row checkbox selects the violation (Violation.check);
 * in a ViolationListActivity the "select all" box follows whether every row is checked.
 */
public class ViolationAdapter extends BaseListAdapter<Violation> {
    /**
     * When false, rows hide the box with GONE, so it takes no space.
     */
    private boolean checkboxVisible = true;

    public ViolationAdapter(Context context, int mode) {
        super(context, mode);
    }

    public void setCheckboxVisible(boolean visible) {
        checkboxVisible = visible;
        notifyDataSetChanged();
    }

    public void setAllSelect() {
        setAllChecked(true);
    }

    public void setCancelSelectAll() {
        setAllChecked(false);
    }

    /**
     * Changes only the data; the rebind that notifyDataSetChanged triggers copies the new state
     * into every visible checkbox.
     */
    private void setAllChecked(boolean check) {
        for (Violation item : items) {
            item.setCheck(check);
        }
        notifyDataSetChanged();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int type) {
        return new ViolationListViewHolder(mInflater.inflate(R.layout.list_item_violation, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder h, int position) {
        ViolationListViewHolder holder = (ViolationListViewHolder) h;
        // Final so the checkbox listener captures this row's item; a recycled holder gets a new
        // listener on its next bind.
        final Violation item = items.get(position);
        holder.checkbox.setVisibility(checkboxVisible ? View.VISIBLE : View.GONE);
        // The listener is dropped first, so restoring a recycled row's state reports nothing.
        holder.checkbox.setOnCheckedChangeListener(null);
        holder.checkbox.setChecked(item.isCheck());
        holder.checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            item.setCheck(isChecked);
            if (mContext instanceof ViolationListActivity) {
                // Every toggle rescans all items, so a single unchecked row leaves the select-all
                // box cleared. An empty list would count as all checked.
                boolean all = true;
                for (Violation v : items) {
                    all &= v.isCheck();
                }
                ((ViolationListActivity) mContext).SetcbState(all);
            }
        });
        // The layout text must hold placeholders that fit these values, since String.format throws
        // when a conversion does not match its argument's type.
        holder.tvNum.setText(String.format(holder.numFormat, item.getId()));
        holder.tvTime.setText(item.getTime());
        holder.tvAddress.setText(item.getAddress());
        holder.tvFines.setText(String.format(holder.finesFormat, item.getPrice()));
        holder.tvPoints.setText(String.format(holder.pointsFormat, item.getScore()));
    }

    class ViolationListViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.checkbox_list_item_violation)
        CheckBox checkbox;
        @Bind(R.id.tv_list_item_violation_legal_num)
        TextView tvNum;
        @Bind(R.id.tv_list_item_violation_time)
        TextView tvTime;
        @Bind(R.id.tv_list_item_violation_address)
        TextView tvAddress;
        @Bind(R.id.tv_list_item_violation_fines_detail)
        TextView tvFines;
        @Bind(R.id.tv_list_item_violation_deduct_points_detail)
        TextView tvPoints;

        // Format templates taken from the layout before the first bind overwrites them
        String numFormat;
        String finesFormat;
        String pointsFormat;

        public ViolationListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Read right after inflation while the views still show the layout's text; a recycled
            // holder keeps these values, so later binds never read back their own output.
            numFormat = tvNum.getText().toString();
            finesFormat = tvFines.getText().toString();
            pointsFormat = tvPoints.getText().toString();
        }
    }
}
