/*
 * Shows traffic-ticket orders in a RecyclerView via BaseListAdapter, which supplies mInflater,
 * items and mContext. Each bound row gets the car number, the formatted add time and a pay button
 * styled by order status, and the cancel text is visible only for status 1. Tapping the cancel
 * text asks the hosting MyOrderActivity's presenter to delete the order. Tapping the pay text
 * starts payment through UIManager only when it shows the status-1 label.
 */
package com.lorlaren.traffic.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorlaren.mvp_base.adapter.BaseListAdapter;
import com.lorlaren.mvp_base.utils.Utilities;
import com.lorlaren.traffic.R;
import com.lorlaren.traffic.UIManager;
import com.lorlaren.traffic.bean.TrafficTicketOrder;
import com.lorlaren.traffic.ui.activity.MyOrderActivity;

public class PeccancyApapter extends BaseListAdapter<TrafficTicketOrder> {

    public PeccancyApapter(Context context, int mode) {
        super(context,mode);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new PeccancyListViewHolder(mInflater.inflate(R.layout.list_item_peccancy,parent,false));
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder vh, int position) {
        final PeccancyListViewHolder holder = (PeccancyListViewHolder) vh;
        final TrafficTicketOrder item = items.get(position);
        holder.tv_peccancy_item_title.setText(item.getTrafficTicketCarNo());
        holder.tv_peccancy_item_date.setText(Utilities.dateFormat2(item.getTrafficTicketOrderAddtime()));
        // The text colour is reset to white on every bind because status 3 turns it red, and a
        // recycled holder would otherwise carry that red into rows of other statuses.
        holder.tvGopay.setTextColor(Color.WHITE);
        // Status 0 shows '已取消' on gray, 1 shows '去付款' with cancel visible, 2 '已付款', 4 '处理失败', 5
        // '已完成' on orange, and 3 '处理中' in red on the empty-style background. Every branch sets
        // cancel visibility, text and background, because recycled holders keep the previous row's
        // values.
        if(item.getTrafficTicketOrderStatus() == 0 ){
            holder.tvCancle.setVisibility(View.INVISIBLE);
            holder.tvGopay.setText("已取消");
            holder.tvGopay.setBackground(mContext.getResources().getDrawable(R.drawable.selector_shape_button_small_full_gray));
        }else if(item.getTrafficTicketOrderStatus() == 1 ){
            holder.tvCancle.setVisibility(View.VISIBLE);
            holder.tvGopay.setText("去付款");
            holder.tvGopay.setBackground(mContext.getResources().getDrawable(R.drawable.selector_shape_button_small_full));
        }else if(item.getTrafficTicketOrderStatus() == 2 ){
            holder.tvCancle.setVisibility(View.INVISIBLE);
            holder.tvGopay.setText("已付款");
            holder.tvGopay.setBackground(mContext.getResources().getDrawable(R.drawable.selector_shape_button_small_full));
        }else if(item.getTrafficTicketOrderStatus() == 3 ){
            holder.tvCancle.setVisibility(View.INVISIBLE);
            holder.tvGopay.setText("处理中");
            holder.tvGopay.setTextColor(Color.parseColor("#F25860"));
            holder.tvGopay.setBackground(mContext.getResources().getDrawable(R.drawable.selector_shape_button_small_empty));
        }else if(item.getTrafficTicketOrderStatus() == 4 ){
            holder.tvCancle.setVisibility(View.INVISIBLE);
            holder.tvGopay.setText("处理失败");
            holder.tvGopay.setBackground(mContext.getResources().getDrawable(R.drawable.selector_shape_button_small_full));
        }else if(item.getTrafficTicketOrderStatus() == 5 ){
            holder.tvCancle.setVisibility(View.INVISIBLE);
            holder.tvGopay.setText("已完成");
            holder.tvGopay.setBackground(mContext.getResources().getDrawable(R.drawable.selector_shape_button_small_full_orange));
        }
        holder.tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext must be a MyOrderActivity or this cast throws. deleteOrder receives the
                // order number, not an ID, together with the literal "1".
                MyOrderActivity activity = (MyOrderActivity) mContext;
                activity.getPresenter().deleteOrder(item.getTrafficTicketOrderNo(),"1");
            }
        });
        holder.tvGopay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check reads the label, not the status, so only rows bound with status 1, the
                // one branch that sets '去付款', start payment. For example, a status-2 row reading
                // '已付款' ignores the tap.
                if(holder.tvGopay.getText().toString().equals("去付款")) {
                    UIManager.gotoPay(mContext, String.valueOf(item.getTrafficTicketOrderNo()), "1", item.getTrafficTicketOrderTotal());
                }
            }
        });
    }

    class PeccancyListViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.tv_peccancy_item_title)
        TextView tv_peccancy_item_title;
        @Bind(R.id.tv_peccancy_item_date)
        TextView tv_peccancy_item_date;
        @Bind(R.id.tv_item_cancle)
        TextView tvCancle;
        @Bind(R.id.tv_item_gopay)
        TextView tvGopay;

        public PeccancyListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

}
