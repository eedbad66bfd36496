/*
 * Lists ValidateCar entries with a ValidateCarAdapter, paired with ValidateCarPresenter through
 * @RequiresPresenter, and opens an entry's detail on a row tap. BaseListFragment owns mListView
 * and mAdapter; this class only adds top padding and registers the click listener.
 */
package com.lorlaren.traffic.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.lorlaren.mvp_base.adapter.BaseListAdapter;
import com.lorlaren.mvp_base.ui.fragment.BaseListFragment;
import com.lorlaren.traffic.UIManager;
import com.lorlaren.traffic.adapter.ValidateCarAdapter;
import com.lorlaren.traffic.bean.ValidateCar;
import com.lorlaren.traffic.presenter.ValidateCarPresenter;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(ValidateCarPresenter.class)
public class ValidateCarFragment extends BaseListFragment<ValidateCar, ValidateCarPresenter> implements BaseListAdapter.OnItemClickListener {

    @Override
    protected BaseListAdapter<ValidateCar> onSetupAdapter() {
        return new ValidateCarAdapter(getContext(), 0);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Depends on super.onViewCreated having prepared mListView; the padding is the value
        // setDividerSize() returns.
        mListView.setPadding(0, setDividerSize(), 0, 0);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int position, long itemId, View view) {
        // The ValidateCar at the tapped position is handed to the detail screen.
        UIManager.showValidateCarDetail(getContext(), mAdapter.getItem(position));
    }
}
