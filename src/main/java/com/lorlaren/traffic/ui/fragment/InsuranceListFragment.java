/*
 * Lists insurance records through ListInsurancePresenter. A click on a row either returns the
 * record to the calling screen or opens it for editing. Picker mode depends on a "resultActivity"
 * extra on the host InsuranceActivity's intent. The record is returned under the literal key
 * "resultInsurance", so the caller must read exactly that string.
 */
package com.lorlaren.traffic.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorlaren.mvp_base.adapter.BaseListAdapter;
import com.lorlaren.mvp_base.ui.fragment.BaseListFragment;
import com.lorlaren.traffic.UIManager;
import com.lorlaren.traffic.adapter.InsuranceAdapter;
import com.lorlaren.traffic.bean.Insurance;
import com.lorlaren.traffic.presenter.ListInsurancePresenter;
import com.lorlaren.traffic.ui.activity.InsuranceActivity;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(ListInsurancePresenter.class)
public class InsuranceListFragment extends BaseListFragment<Insurance, ListInsurancePresenter> implements BaseListAdapter.OnItemClickListener {

    @Override
    protected BaseListAdapter<Insurance> onSetupAdapter() {
        return new InsuranceAdapter(getContext(), 2);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Adds top padding equal to setDividerSize() and routes row clicks to onItemClick.
        mListView.setPadding(0, setDividerSize(), 0, 0);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int position, long itemId, View view) {
        // The cast requires the host to be an InsuranceActivity.
        InsuranceActivity activity = (InsuranceActivity) mContext;
        // The key is written as a literal here rather than as an activity constant, so the
        // starting code must use the same text.
        if (activity.getIntent().getStringExtra("resultActivity") != null) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("resultInsurance", mAdapter.getItem(position));
            intent.putExtras(bundle);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            // Outside picker mode, the chosen record goes to UIManager's modify screen.
            UIManager.gotoModifyInsurance(getContext(),mAdapter.getItem(position));
        }

    }
}
