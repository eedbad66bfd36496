/*
 * Shows temporary licence orders in a RecyclerView, one row per TempLicense in the items list held
 * by BaseListAdapter. onCreateDefaultViewHolder inflates the peccancy row layout.
 * onBindDefaultViewHolder fills the title, the date and an action button whose label and style
 * follow the order status. The cancel link calls deleteOrder on the MyOrderActivity presenter, and
 * the pay button opens payment through UIManager; both pass the order number and the type code
 * "2".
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
import com.lorlaren.traffic.bean.TempLicense;
import com.lorlaren.traffic.ui.activity.MyOrderActivity;

public class TempLicenceAdapter extends BaseListAdapter<TempLicense> {
    public TempLicenceAdapter(Context context, int mode) {
        super(context, mode);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int type) {
        // ValidateCarAdapter inflates the same list_item_peccancy row, so both holders bind the
        // same four ids.
        return new TempLicenceListViewHolder(mInflater.inflate(R.layout.list_item_peccancy, parent, false));
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder h, int position) {
        TempLicenceListViewHolder holder = (TempLicenceListViewHolder) h;
        final TempLicense item = items.get(position);
        // Category 1 gives the Shanghai temporary licence title and category 2 gives the
        // out-of-town one.
        if (item.getTempLicenseCategoryID() == 1)
            holder.tvTitle.setText("上海临时牌照申请");

        else if (item.getTempLicenseCategoryID() == 2)
            holder.tvTitle.setText("外地临时牌照申请");

        holder.tvDate.setText(Utilities.dateFormat2(item.getTempLicenseAddtime()));

        //状态
        holder.tvGopay.setTextColor(Color.WHITE);
        // The white text colour set just before this chain is needed because a recycled holder may
        // still carry the red set for status 3. Only status 1, the go-pay state, shows the cancel
        // link; status 5, for example, hides it and shows a completed label on an orange
        // background.
        if (item.getTempLicenseStatus() == 0) {
            holder.tvCancle.setVisibility(View.INVISIBLE);
            holder.tvGopay.setText("已取消");
            holder.tvGopay.setBackground(mContext.getResources().getDrawable(R.drawable.selector_shape_button_small_full_gray));
        } else if (item.getTempLicenseStatus() == 1) {
            holder.tvCancle.setVisibility(View.VISIBLE);
            holder.tvGopay.setText("去付款");
            holder.tvGopay.setBackground(mContext.getResources().getDrawable(R.drawable.selector_shape_button_small_full));
        } else if (item.getTempLicenseStatus() == 2) {
            holder.tvCancle.setVisibility(View.INVISIBLE);
            holder.tvGopay.setText("已付款");
            holder.tvGopay.setBackground(mContext.getResources().getDrawable(R.drawable.selector_shape_button_small_full));
        } else if (item.getTempLicenseStatus() == 3) {
            holder.tvCancle.setVisibility(View.INVISIBLE);
            holder.tvGopay.setText("处理中");
            holder.tvGopay.setTextColor(Color.parseColor("#F25860"));
            holder.tvGopay.setBackground(mContext.getResources().getDrawable(R.drawable.selector_shape_button_small_empty));
        } else if (item.getTempLicenseStatus() == 4) {
            holder.tvCancle.setVisibility(View.INVISIBLE);
            holder.tvGopay.setText("处理失败");
            holder.tvGopay.setBackground(mContext.getResources().getDrawable(R.drawable.selector_shape_button_small_full));
        } else if (item.getTempLicenseStatus() == 5) {
            holder.tvCancle.setVisibility(View.INVISIBLE);
            holder.tvGopay.setText("已完成");
            holder.tvGopay.setBackground(mContext.getResources().getDrawable(R.drawable.selector_shape_button_small_full_orange));
        }

        // Listeners are replaced on every bind, so each lambda captures the item now at this
        // position. The cast requires the adapter's Context to be a MyOrderActivity, otherwise the
        // click throws ClassCastException.
        holder.tvCancle.setOnClickListener(v -> {
            MyOrderActivity activity = (MyOrderActivity) mContext;
            activity.getPresenter().deleteOrder(item.getTempLicenseOrderNo(), "2");
        });
        holder.tvGopay.setOnClickListener(v -> {
            // Payment opens only when the button shows the status 1 label 去付款; every other status
            // leaves the button as a plain label. The order number goes to gotoPay as a string,
            // together with the fee.
            if (holder.tvGopay.getText().toString().equals("去付款")) {
                UIManager.gotoPay(mContext, String.valueOf(item.getTempLicenseOrderNo()), "2", item.getTempLicenseFee());
            }
        });

    }

    class TempLicenceListViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_peccancy_item_title)
        TextView tvTitle;
        @Bind(R.id.tv_peccancy_item_date)
        TextView tvDate;
        @Bind(R.id.tv_item_cancle)
        TextView tvCancle;
        @Bind(R.id.tv_item_gopay)
        TextView tvGopay;

        public TempLicenceListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
