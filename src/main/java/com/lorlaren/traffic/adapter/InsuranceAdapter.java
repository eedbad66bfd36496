/*
 * Lists Insurance records in a RecyclerView via BaseListAdapter, which provides mInflater, items
 * and mContext. Each row shows the insured car number. A long press opens a one-entry select
 * dialog. Choosing it shows a progress dialog on the hosting InsuranceActivity and calls that
 * activity presenter's deleteInsurance with the record's ID converted to a string.
 */
package com.lorlaren.traffic.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorlaren.mvp_base.adapter.BaseListAdapter;
import com.lorlaren.traffic.R;
import com.lorlaren.traffic.bean.Insurance;
import com.lorlaren.traffic.ui.activity.InsuranceActivity;
import com.lorlaren.traffic.utils.DialogHelp;

public class InsuranceAdapter extends BaseListAdapter<Insurance> {

    public InsuranceAdapter(Context context, int mode) {
        super(context, mode);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new InsuranceListViewHolder(mInflater.inflate(R.layout.list_item_insurance, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder vh, int position) {
        InsuranceListViewHolder holder = (InsuranceListViewHolder) vh;
        final Insurance item = items.get(position);
        holder.plate.setText(item.getInsuranceCarNo());
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The cast requires mContext to be an InsuranceActivity; with any other context,
                // the long press throws ClassCastException.
                final InsuranceActivity activity = (InsuranceActivity) mContext;
                DialogHelp.getSelectDialog(mContext,null,new String[]{"删除"},new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The indeterminate progress dialog is assigned to the activity's
                        // progressDialog field. The tapped index i is not checked, since the
                        // dialog offers only one entry.
                        activity.progressDialog = ProgressDialog.show(mContext,"" , "请稍等...", true);
                        activity.getPresenter().deleteInsurance(String.valueOf(item.getInsuranceID()));
                    }
                }).show();
                // Returning true marks the long press as handled, so no click follows it.
                return true;
            }
        });
    }

    class InsuranceListViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_item_insurance)
        TextView plate;

        public InsuranceListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
