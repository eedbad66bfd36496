/*
 * Shows the saved addresses in a list backed by ListAddressPresenter, which the RequiresPresenter
 * annotation attaches. The base list fragment builds the adapter through onSetupAdapter, and
 * onViewCreated then pads the list and registers this fragment as the row-click listener. A click
 * returns the chosen Address to the calling screen only when the host activity was started with a
 * KEY_RESULT_ACTIVITY extra. Without that extra a click does nothing.
 */
package com.lorlaren.traffic.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorlaren.mvp_base.adapter.BaseListAdapter;
import com.lorlaren.mvp_base.ui.fragment.BaseListFragment;
import com.lorlaren.traffic.adapter.AddressAdapter;
import com.lorlaren.traffic.bean.Address;
import com.lorlaren.traffic.presenter.ListAddressPresenter;
import com.lorlaren.traffic.ui.activity.AddressManageActivity;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(ListAddressPresenter.class)
public class AddressListFragment extends BaseListFragment<Address, ListAddressPresenter> implements BaseListAdapter.OnItemClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected BaseListAdapter<Address> onSetupAdapter() {
        return new AddressAdapter(getContext(), 2);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Leaves a gap above the first row, sized by setDividerSize() from the base class.
        mListView.setPadding(0, setDividerSize(), 0, 0);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int position, long itemId, View view) {
        // The cast requires the host to be an AddressManageActivity; any other host throws
        // ClassCastException here.
        AddressManageActivity activity = (AddressManageActivity) mContext;
        // Any non-null value of the extra turns on picker mode; the value itself is never read.
        if (activity.getIntent().getStringExtra(AddressManageActivity.KEY_RESULT_ACTIVITY) != null) {
            Intent intent = new Intent();
            Address address = mAdapter.getItem(position);
            Bundle bundle = new Bundle();
            // putSerializable compiles only because Address is Serializable. The caller reads the
            // address back under KEY_ADDRESS.
            bundle.putSerializable(AddressManageActivity.KEY_ADDRESS, address);
            intent.putExtras(bundle);
            // The result is set before finish() so that it reaches the caller together with
            // RESULT_OK.
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

}
