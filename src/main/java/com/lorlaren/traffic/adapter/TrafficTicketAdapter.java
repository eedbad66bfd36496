/*
 * Lists traffic tickets in a RecyclerView, one row per TrafficTicket in the inherited items list.
 * In its constructor each holder copies the layout's starting texts for number, fines and points
 * as format patterns. onBindDefaultViewHolder then runs String.format on those patterns with the
 * ticket's values. Address and time are shown as given.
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
import com.lorlaren.traffic.bean.TrafficTicket;

public class TrafficTicketAdapter extends BaseListAdapter<TrafficTicket> {
    public TrafficTicketAdapter(Context context, int mode) {
        super(context, mode);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int type) {
        return new TrafficTicketListViewHolder(mInflater.inflate(R.layout.list_item_violation, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder h, int position) {
        TrafficTicketListViewHolder holder = (TrafficTicketListViewHolder) h;
        final TrafficTicket item = items.get(position);
        // The row layout carries a selection checkbox. This list hides it with GONE, so it takes
        // no space in the row.
        holder.checkbox.setVisibility(View.GONE);
        // String.format uses the text copied from the layout as its pattern. If that text has no
        // format specifier, the ticket number is silently dropped. A specifier that does not fit
        // the argument type throws at bind time.
        holder.tvNum.setText(String.format(holder.numFormat, item.getTrafficTicketNo()));
        holder.tvAddress.setText(item.getTrafficTicketAddress());
        holder.tvTime.setText(item.getTrafficTicketAddtime());
        holder.tvFines.setText(String.format(holder.finesFormat, item.getTrafficTicketFee()));
        holder.tvPoints.setText(String.format(holder.pointsFormat, item.getTrafficTicketScore()));

    }

    class TrafficTicketListViewHolder extends RecyclerView.ViewHolder {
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

        public TrafficTicketListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // These are read here, once per holder, because ButterKnife.bind must set the fields
            // first and every later bind replaces the text.
            numFormat = tvNum.getText().toString();
            finesFormat = tvFines.getText().toString();
            pointsFormat = tvPoints.getText().toString();
        }
    }
}
