/*
 * Lists temporary licences with a TempLicenceAdapter, paired with TempLicensePresenter through
 * @RequiresPresenter, and opens a licence's detail screen when a row is tapped. BaseListFragment
 * owns the list view and adapter; this class pads the top and handles clicks.
 */
package com.lorlaren.traffic.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.lorlaren.mvp_base.adapter.BaseListAdapter;
import com.lorlaren.mvp_base.ui.fragment.BaseListFragment;
import com.lorlaren.traffic.UIManager;
import com.lorlaren.traffic.adapter.TempLicenceAdapter;
import com.lorlaren.traffic.bean.TempLicense;
import com.lorlaren.traffic.presenter.TempLicensePresenter;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(TempLicensePresenter.class)
public class TempLicenceFragment extends BaseListFragment<TempLicense, TempLicensePresenter> implements BaseListAdapter.OnItemClickListener {

    @Override
    protected BaseListAdapter<TempLicense> onSetupAdapter() {
        return new TempLicenceAdapter(getContext(), 0);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after super.onViewCreated so mListView exists; the top padding is the value
        // setDividerSize() returns.
        mListView.setPadding(0, setDividerSize(), 0, 0);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int position, long itemId, View view) {
        // position indexes mAdapter, and the TempLicense found there is passed on to the detail
        // screen.
        UIManager.gotoTempLicenseDetail(getContext(), mAdapter.getItem(position));
    }
}
