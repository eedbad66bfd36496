/*
 * Lists notices with a NoticeAdapter, paired with ListNoticePresenter through @RequiresPresenter,
 * and opens a notice's detail on a row tap. BaseListFragment provides mListView and mAdapter; this
 * class adds top padding and the click listener.
 */
package com.lorlaren.traffic.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.lorlaren.mvp_base.adapter.BaseListAdapter;
import com.lorlaren.mvp_base.ui.fragment.BaseListFragment;
import com.lorlaren.traffic.UIManager;
import com.lorlaren.traffic.adapter.NoticeAdapter;
import com.lorlaren.traffic.bean.Notice;
import com.lorlaren.traffic.presenter.ListNoticePresenter;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(ListNoticePresenter.class)
public class NoticeListFragment extends BaseListFragment<Notice, ListNoticePresenter> implements BaseListAdapter.OnItemClickListener {

    @Override
    protected BaseListAdapter<Notice> onSetupAdapter() {
        return new NoticeAdapter(getContext(), 0);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses mListView after super.onViewCreated has had the chance to set it up; the padding
        // value comes from setDividerSize().
        mListView.setPadding(0, setDividerSize(), 0, 0);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int position, long itemId, View view) {
        // The Notice at the tapped adapter position is what the detail screen receives.
        UIManager.showNoticeDetail(getContext(), mAdapter.getItem(position));
    }
}
