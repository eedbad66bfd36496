/*
 * Lists DLicense records in a RecyclerView on top of BaseListAdapter, which supplies mInflater,
 * items and mContext. Each row shows the record's number through the row's format template. A long
 * press opens a one-entry select dialog. Choosing the entry shows a progress dialog on the hosting
 * DLicenseActivity and asks that activity's presenter to delete the record by its ID.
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
import com.lorlaren.traffic.bean.DLicense;
import com.lorlaren.traffic.ui.activity.DLicenseActivity;
import com.lorlaren.traffic.utils.DialogHelp;

public class DLicenseAdapter extends BaseListAdapter<DLicense> {

    public DLicenseAdapter(Context context, int mode) {
        super(context, mode);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new DLicenseListViewHolder(mInflater.inflate(R.layout.list_item_dlicense, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder vh, int position) {
        DLicenseListViewHolder holder = (DLicenseListViewHolder) vh;
        final DLicense item = items.get(position);
        // Formats from noFormat, not from tvNo's current text, because after the first bind tvNo
        // holds a filled-in number instead of the template.
        holder.tvNo.setText(String.format(holder.noFormat,item.getDLicenseNo()));
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // mContext must be a DLicenseActivity; with any other context this cast throws
                // ClassCastException when a row is long-pressed.
                final DLicenseActivity activity = (DLicenseActivity) mContext;
                DialogHelp.getSelectDialog(mContext,null,new String[]{"删除"},new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The progress dialog is stored in the activity's progressDialog field,
                        // not here. The index i is not checked because the dialog lists a single
                        // entry.
                        activity.progressDialog = ProgressDialog.show(mContext,"" , "请稍等...", true);
                        activity.getPresenter().deleteDLicense(String.valueOf(item.getDLicenseID()));
                    }
                }).show();
                // Returning true consumes the long press, so no ordinary click fires after it.
                return true;
            }
        });
    }

    class DLicenseListViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_item_dlicense)
        TextView tvNo;

        // Format template taken from the layout, kept so recycled holders can be re-formatted
        String noFormat;

        public DLicenseListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            noFormat = tvNo.getText().toString();
        }
    }

}
