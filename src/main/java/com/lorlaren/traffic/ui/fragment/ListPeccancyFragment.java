/*
 * Lists traffic ticket orders with a PeccancyApapter, paired with ListPeccancyPresenter through
 * @RequiresPresenter, and opens an order's detail screen on a row tap. BaseListFragment provides
 * mListView and mAdapter; this class only pads the list top and listens for clicks.
 */
package com.lorlaren.traffic.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.lorlaren.mvp_base.adapter.BaseListAdapter;
import com.lorlaren.mvp_base.ui.fragment.BaseListFragment;
import com.lorlaren.traffic.UIManager;
import com.lorlaren.traffic.adapter.PeccancyApapter;
import com.lorlaren.traffic.bean.TrafficTicketOrder;
import com.lorlaren.traffic.presenter.ListPeccancyPresenter;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(ListPeccancyPresenter.class)
public class ListPeccancyFragment extends BaseListFragment<TrafficTicketOrder, ListPeccancyPresenter> implements BaseListAdapter.OnItemClickListener {

    @Override
    protected BaseListAdapter<TrafficTicketOrder> onSetupAdapter() {
        return new PeccancyApapter(getContext(), 0);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The top padding equals the value setDividerSize() returns, and it is set after
        // super.onViewCreated has prepared mListView.
        mListView.setPadding(0, setDividerSize(), 0, 0);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int position, long itemId, View view) {
        // The TrafficTicketOrder at the tapped position is handed to the detail screen.
        UIManager.gotoTrafficTicketOrderDetail(getContext(), mAdapter.getItem(position));
    }
}
