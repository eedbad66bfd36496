/*
 * Shows appeals in a list paired with ListAppealPresenter through @RequiresPresenter, and opens an
 * appeal's detail screen when its row is tapped. BaseListFragment owns mListView and mAdapter;
 * this class supplies the adapter, pads the list top and registers itself as the row-click
 * listener.
 */
package com.lorlaren.traffic.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.lorlaren.mvp_base.adapter.BaseListAdapter;
import com.lorlaren.mvp_base.ui.fragment.BaseListFragment;
import com.lorlaren.traffic.UIManager;
import com.lorlaren.traffic.adapter.AppealAdapter;
import com.lorlaren.traffic.bean.Appeal;
import com.lorlaren.traffic.presenter.ListAppealPresenter;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(ListAppealPresenter.class)
public class AppealListFragment extends BaseListFragment<Appeal, ListAppealPresenter> implements BaseListAdapter.OnItemClickListener {

    @Override
    protected BaseListAdapter<Appeal> onSetupAdapter() {
        return new AppealAdapter(getContext(), 0);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated so the base class has set up mListView and mAdapter
        // before they are used here.
        mListView.setPadding(0, setDividerSize(), 0, 0);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int position, long itemId, View view) {
        // position indexes the adapter's items, and the Appeal at that position is passed to the
        // detail screen.
        UIManager.gotoAppealDetail(getContext(), mAdapter.getItem(position));
    }
}
