/*
 * Lists cars through ListViolationSearchPresenter for the violation search screen, and
 * MyCarFragment extends it. When the host ViolationSearchActivity was started with a
 * KEY_RESULT_ACTIVITY extra, a clicked car is returned both as its car number and as the full Car.
 * Otherwise the click opens car detail marked FROM_VIOLATION. The adapter receives numeric state
 * codes, which it interprets, after view creation and during loading.
 */
package com.lorlaren.traffic.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorlaren.mvp_base.adapter.BaseListAdapter;
import com.lorlaren.mvp_base.ui.fragment.BaseListFragment;
import com.lorlaren.traffic.UIManager;
import com.lorlaren.traffic.adapter.CarAdapter;
import com.lorlaren.traffic.bean.Car;
import com.lorlaren.traffic.presenter.ListViolationSearchPresenter;
import com.lorlaren.traffic.ui.activity.CarDetailActivity;
import com.lorlaren.traffic.ui.activity.ViolationSearchActivity;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(ListViolationSearchPresenter.class)
public class ViolationSearchFragment extends BaseListFragment<Car, ListViolationSearchPresenter> implements BaseListAdapter.OnItemClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected BaseListAdapter<Car> onSetupAdapter() {
        return new CarAdapter(getContext(), 2);
    }

    @Override
    public void onItemClick(int position, long itemId, View view) {
        // The host must be a ViolationSearchActivity; the context is cast directly.
        ViolationSearchActivity activity = (ViolationSearchActivity) getContext();
        if (activity.getIntent().getStringExtra(ViolationSearchActivity.KEY_RESULT_ACTIVITY) != null) {
            Intent intent = new Intent();
            // The car number travels as its own extra so that callers needing only the string can
            // skip reading the Car object.
            intent.putExtra(ViolationSearchActivity.KEY_CAR_NO, mAdapter.getItem(position).getCarNo());
            intent.putExtra(ViolationSearchActivity.KEY_CAR, mAdapter.getItem(position));
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            // Outside picker mode, the click opens car detail with the FROM_VIOLATION origin.
            UIManager.gotoCarDetail(getContext(), mAdapter.getItem(position), CarDetailActivity.FROM_VIOLATION);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView.setPadding(0, setDividerSize(), 0, 0);
        mAdapter.setOnItemClickListener(this);
        // Puts the adapter into state 1 right after the click listener is registered.
        mAdapter.setState(1);
    }

    @Override
    public void onLoading() {
        // Replaces the base loading behaviour with adapter state 5.
        mAdapter.setState(5);
    }
}
