/*
 * Shows wallet rows with a WalletAdapter, paired with ListWalletPresenter through
 * @RequiresPresenter. There is no row-click handling here: the list is display-only, and rows
 * arrive through onLoadResultData1.
 */
package com.lorlaren.traffic.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.lorlaren.mvp_base.adapter.BaseListAdapter;
import com.lorlaren.mvp_base.ui.fragment.BaseListFragment;
import com.lorlaren.traffic.adapter.WalletAdapter;
import com.lorlaren.traffic.bean.Wallet;
import com.lorlaren.traffic.presenter.ListWalletPresenter;

import java.util.List;

import nucleus.factory.RequiresPresenter;

/**
 * The wallet history shown in MyWalletActivity, page by page.
 */
@RequiresPresenter(ListWalletPresenter.class)
public class MyWalletListFragment extends BaseListFragment<Wallet, ListWalletPresenter> {

    @Override
    protected BaseListAdapter<Wallet> onSetupAdapter() {
        return new WalletAdapter(getContext(), 0);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set after super.onViewCreated, which prepares mListView; the padding is whatever
        // setDividerSize() returns.
        mListView.setPadding(0, setDividerSize(), 0, 0);
    }

    /**
     * ListWalletPresenter delivers its network rows here.
     */
    public void onLoadResultData1(List<Wallet> data) {
        // Only forwards to BaseListFragment's onLoadResultData; what is done with the rows is
        // decided there.
        onLoadResultData(data);
    }
}
