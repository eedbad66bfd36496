/*
 * Shows a list of Address records as rows with name, phone number, full address, a default-address
 * checkbox and edit and delete buttons. BaseListAdapter supplies items, mInflater and mContext,
 * and this class only inflates rows and fills them. Checkbox and delete clicks go to the presenter
 * of the hosting AddressManageActivity, so the adapter must be built with that activity as its
 * context. Edit clicks go through UIManager instead.
 */
package com.lorlaren.traffic.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorlaren.mvp_base.adapter.BaseListAdapter;
import com.lorlaren.traffic.R;
import com.lorlaren.traffic.UIManager;
import com.lorlaren.traffic.bean.Address;
import com.lorlaren.traffic.ui.activity.AddressManageActivity;

public class AddressAdapter extends BaseListAdapter<Address> {

    public AddressAdapter(Context context, int mode) {
        super(context, mode);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new AddressListViewHolder(mInflater.inflate(R.layout.list_item_address, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final AddressListViewHolder viewHolder = (AddressListViewHolder) holder;
        final Address item = items.get(position);
        // The default flag is a string, and only exactly "1" counts as default.
        Boolean isDefault = item.getAddressIfDefault().equals("1");
        viewHolder.tvName.setText(item.getAddressUserName());
        viewHolder.tvAddress.setText(item.getAddressLocation1()+item.getAddressLocation2()+item.getAddressLocation3()+item.getAddressLocationDetail());
        viewHolder.tvPhoneNum.setText(item.getAddressTel());
        viewHolder.checkbox.setChecked(isDefault);
        // A default row's checkbox cannot be tapped, so the user changes the default by checking
        // another row instead of unchecking this one.
        if (isDefault){
            //不能取消默认地址
            viewHolder.checkbox.setClickable(false);
        }
        else {
            viewHolder.checkbox.setOnClickListener(view -> {
                // The cast throws ClassCastException if the adapter was built with any context
                // other than AddressManageActivity.
                AddressManageActivity context = (AddressManageActivity) mContext;
                // setDefault gets only this row's address ID.
                context.getPresenter().setDefault(item.getAddressID());
            });
        }

        // Passes the whole Address object to the edit screen, not just its ID.
        viewHolder.layoutEdit.setOnClickListener(view -> UIManager.gotoEditAddress(mContext, item));

        // Deletes by address ID through the same activity presenter that setDefault uses.
        viewHolder.layoutDelete.setOnClickListener(view -> {
            AddressManageActivity context = (AddressManageActivity) mContext;
            context.getPresenter().deleteAddress(item.getAddressID());
        });

    }

    class AddressListViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_address_manage_item_name)
        TextView tvName;

        @Bind(R.id.tv_address_manage_item_phone_num)
        TextView tvPhoneNum;

        @Bind(R.id.tv_address_manage_item_address)
        TextView tvAddress;

        @Bind(R.id.checkbox_address_manage_item)
        CheckBox checkbox;

        @Bind(R.id.layout_address_manage_item_delete)
        RelativeLayout layoutDelete;

        @Bind(R.id.layout_address_manage_item_edit)
        RelativeLayout layoutEdit;

        public AddressListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
