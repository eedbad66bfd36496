/*
 * Lists Appeal records as rows showing the car number, the appeal time and a status badge, with a
 * cancel button shown only for appeals awaiting review. It reuses the peccancy row layout and
 * takes items, mInflater and mContext from BaseListAdapter. The cancel button works under two
 * hosts. Inside MyOrderActivity it deletes the linked order. Otherwise it expects
 * MyAppealActivity, shows a progress dialog stored on that activity and asks its presenter to
 * cancel the appeal.
 */
package com.lorlaren.traffic.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorlaren.mvp_base.adapter.BaseListAdapter;
import com.lorlaren.traffic.R;
import com.lorlaren.traffic.bean.Appeal;
import com.lorlaren.traffic.ui.activity.MyAppealActivity;
import com.lorlaren.traffic.ui.activity.MyOrderActivity;

public class AppealAdapter extends BaseListAdapter<Appeal> {

    public AppealAdapter(Context context, int mode) {
        super(context, mode);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new AppealViewHolder(mInflater.inflate(R.layout.list_item_peccancy, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final AppealViewHolder viewHolder = (AppealViewHolder) holder;
        final Appeal item = items.get(position);
        viewHolder.tvTitle.setText(item.getAppealCarNo());
        viewHolder.tvDate.setText(item.getAppealTime());
        // The text colour is set to white for every status, because only the text and background
        // drawable change per case below.
        viewHolder.tvGopay.setTextColor(Color.WHITE);

        // Status codes 0 to 4 each set the cancel button's visibility, the badge text and the
        // badge background. Any other code sets none of them, so the row keeps whatever its holder
        // last showed.
        switch (item.getAppealStatus()){
            case 0:     //已取消
                viewHolder.tvCancle.setVisibility(View.INVISIBLE);
                viewHolder.tvGopay.setText("已取消");
                viewHolder.tvGopay.setBackgroundResource(R.drawable.selector_shape_button_small_full_gray);
                break;
            case 1:     //待审核
                // Only status 1 shows the cancel button. The other cases use INVISIBLE, which
                // hides the button but keeps its space in the row.
                viewHolder.tvCancle.setVisibility(View.VISIBLE);
                viewHolder.tvGopay.setText("待审核");
                viewHolder.tvGopay.setBackgroundResource(R.drawable.selector_shape_button_small_full);
                break;
            case 2:     //幸运用户
                viewHolder.tvCancle.setVisibility(View.INVISIBLE);
                viewHolder.tvGopay.setText("幸运用户");
                viewHolder.tvGopay.setBackgroundResource(R.drawable.selector_shape_button_small_full_orange);
                break;
            case 3:     //福利用户
                viewHolder.tvCancle.setVisibility(View.INVISIBLE);
                viewHolder.tvGopay.setText("福利用户");
                viewHolder.tvGopay.setBackgroundResource(R.drawable.selector_shape_button_small_full);
                break;
            case 4:     //普通用户
                viewHolder.tvCancle.setVisibility(View.INVISIBLE);
                viewHolder.tvGopay.setText("普通用户");
                viewHolder.tvGopay.setBackgroundResource(R.drawable.selector_shape_button_small_full);
                break;
        }

        // The listener is attached whatever the status, but an INVISIBLE button takes no taps, so
        // in practice only status 1 rows can trigger it.
        viewHolder.tvCancle.setOnClickListener(view -> {
            // In MyOrderActivity's tab the appeal is cancelled as an order of category "1", the
            // category it is paid under; that presenter opens its own progress dialog.
            if (mContext instanceof MyOrderActivity) {
                ((MyOrderActivity) mContext).getPresenter().deleteOrder(item.getAppealOrderNo(), "1");
                // Returns so that the appeal-cancel path below does not also run.
                return;
            }
            // Any host other than MyOrderActivity must be MyAppealActivity, or this cast throws.
            MyAppealActivity myAppealActivity = (MyAppealActivity) mContext;
            // The indeterminate dialog is assigned to the activity's field before the presenter
            // call, so the activity holds it while the cancel request runs. The adapter itself
            // never dismisses it.
            myAppealActivity.progressDialog = ProgressDialog.show(mContext, "",  "请稍等...", true);
            myAppealActivity.getPresenter().cancelAppeal(item.getAppealID());
        });
    }

    /**
     * Widgets of one appeal row, bound from list_item_peccancy when the holder is created. tvGopay
     * serves as the status badge here.
     */
    class AppealViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_peccancy_item_title)                      //违章记录标题
                TextView tvTitle;

        @Bind(R.id.tv_peccancy_item_date)                      //违章记录日期
                TextView tvDate;

        @Bind(R.id.tv_item_cancle)                      //取消申诉
                TextView tvCancle;

        @Bind(R.id.tv_item_gopay)                      //申诉状态
                TextView tvGopay;


        public AppealViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
