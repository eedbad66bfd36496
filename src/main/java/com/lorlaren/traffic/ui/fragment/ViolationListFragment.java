/*
 * Lists the traffic violations for one car through ListViolationPresenter and lets the host
 * ViolationListActivity work with the rows the user has checked. onSetupAdapter returns a
 * ViolationAdapter, and getItems, setSelectAll and setCancelSelectAll all cast to that type.
 * Clicking a row opens violation detail together with the car info held by the presenter. The
 * presenter reports load failures through onViolationLoadErrorState.
 */
package com.lorlaren.traffic.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.lorlaren.mvp_base.adapter.BaseListAdapter;
import com.lorlaren.mvp_base.ui.fragment.BaseListFragment;
import com.lorlaren.traffic.UIManager;
import com.lorlaren.traffic.adapter.ViolationAdapter;
import com.lorlaren.traffic.bean.Car;
import com.lorlaren.traffic.bean.Violation;
import com.lorlaren.traffic.presenter.ListViolationPresenter;
import com.lorlaren.traffic.ui.activity.ViolationListActivity;

import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(ListViolationPresenter.class)
public class ViolationListFragment extends BaseListFragment<Violation, ListViolationPresenter> implements BaseListAdapter.OnItemClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected BaseListAdapter<Violation> onSetupAdapter() {
        return new ViolationAdapter(getContext(), 0);
    }

    @Override
    public void onItemClick(int position, long itemId, View view) {
        // The car info comes from the presenter at click time, not from the activity's
        // getSearch().
        UIManager.gotoViolationDetail(getContext(), mAdapter.getItem(position),getCarInfo());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView.setPadding(0, setDividerSize(), 0, 0);
        mAdapter.setOnItemClickListener(this);
    }

    /**
     * 获取查询车辆信息
     */
    public Car getSearch() {
        // getActivity() is cast, so this works only while the fragment is attached to a
        // ViolationListActivity.
        ViolationListActivity activity = (ViolationListActivity) getActivity();
        return activity.getSearch();
    }

    /**
     * 获取选中的罚单
     */
    public List<Violation> getItems() {
        // Safe to cast because onSetupAdapter creates a ViolationAdapter.
        ViolationAdapter adapter = (ViolationAdapter) mAdapter;
        List<Violation> data = adapter.getDataSet();
        // Builds a new list, so the caller may change it without altering the adapter's data set;
        // the Violation objects themselves are shared.
        List<Violation> filterData  = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            // Keeps only checked rows, in adapter order. For example, with rows A, B and C where
            // only A and C are checked, it returns [A, C], and with none checked it returns an
            // empty list.
            if (data.get(i).isCheck()) {
                filterData.add(data.get(i));
            }
        }
        return filterData;
    }

    public String[] getCarInfo() {
        // Delegates to the presenter, which holds the car info used for detail navigation.
        return getPresenter().getCarInfo();
    }

    public void onViolationLoadErrorState(int state) {
        // The state code is ignored; the only effect is stopping the pull-to-refresh spinner.
        mSwipeRefreshLayout.setRefreshing(false);
    }


    public void setSelectAll() {
        ViolationAdapter adapter = (ViolationAdapter) mAdapter;
        // Marks every row as checked inside the adapter, which then affects what getItems returns.
        adapter.setAllSelect();
    }

    public void setCancelSelectAll() {
        ViolationAdapter adapter = (ViolationAdapter) mAdapter;
        // Clears the checks set through the adapter, so getItems returns an empty list afterwards.
        adapter.setCancelSelectAll();
    }
}
