/*
 * Lists driving licences through ListDLicensePresenter and handles a click on a row in one of two
 * ways. If the host DLicenseActivity was started with a KEY_RESULT_ACTIVITY extra, the chosen
 * licence is returned under KEY_DLICENSE and the activity closes. Otherwise the licence opens in
 * the modify screen through UIManager. onViewCreated pads the list and registers this fragment as
 * the row-click listener.
 */
package com.lorlaren.traffic.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorlaren.mvp_base.adapter.BaseListAdapter;
import com.lorlaren.mvp_base.ui.fragment.BaseListFragment;
import com.lorlaren.traffic.UIManager;
import com.lorlaren.traffic.adapter.DLicenseAdapter;
import com.lorlaren.traffic.bean.DLicense;
import com.lorlaren.traffic.presenter.ListDLicensePresenter;
import com.lorlaren.traffic.ui.activity.DLicenseActivity;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(ListDLicensePresenter.class)
public class DLicenseListFragment extends BaseListFragment<DLicense, ListDLicensePresenter> implements BaseListAdapter.OnItemClickListener {

    @Override
    protected BaseListAdapter<DLicense> onSetupAdapter() {
        return new DLicenseAdapter(getContext(), 0);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the same top gap as the other list fragments, taken from setDividerSize().
        mListView.setPadding(0, setDividerSize(), 0, 0);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int position, long itemId, View view) {
        // The host must be a DLicenseActivity, or the cast throws ClassCastException.
        DLicenseActivity activity = (DLicenseActivity) mContext;
        if (activity.getIntent().getStringExtra(DLicenseActivity.KEY_RESULT_ACTIVITY) != null) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The item at the clicked position is sent to the caller as a Serializable extra.
            bundle.putSerializable(DLicenseActivity.KEY_DLICENSE, mAdapter.getItem(position));
            intent.putExtras(bundle);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            // Without the picker extra, the click opens the same licence for editing instead of
            // returning it.
            UIManager.gotoModifyDLicense(getContext(), mAdapter.getItem(position));
        }

    }
}
