/*
 * Screen that shows the user's appeals in an AppealListFragment inside frame_container, with its
 * title and layout supplied through the BaseHoldBackActivity hooks. After a delete,
 * onDeleteSuccess swaps in a fresh list fragment and onFail shows the error. Both callbacks close
 * progressDialog, so whoever starts the delete has to assign it first.
 */
package com.lorlaren.traffic.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.lorlaren.mvp_base.ui.activity.BaseHoldBackActivity;
import com.lorlaren.traffic.R;
import com.lorlaren.traffic.presenter.MyAppealPresenter;
import com.lorlaren.traffic.ui.fragment.AppealListFragment;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(MyAppealPresenter.class)
public class MyAppealActivity extends BaseHoldBackActivity<MyAppealPresenter> {

    @Override
    protected String onSetTitle() {
        return "我的申述";
    }

    @Override
    protected int onBindLayout() {
        return R.layout.activity_my_appeal;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_container, Fragment.instantiate(this, AppealListFragment.class.getName()))
                .commit();
    }

    /**
     * Dismissed without a null check in both callbacks below, so it must be set before either one
     * runs.
     */
    public ProgressDialog progressDialog;

    public void onDeleteSuccess() {
        progressDialog.dismiss();
        // A new fragment instance replaces the old one rather than updating it, so the list is
        // rebuilt from scratch.
        getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_container, Fragment.instantiate(this, AppealListFragment.class.getName()))
                    .commit();
    }

    public void onFail(String errorInfo) {
        progressDialog.dismiss();
        // A null message falls back to a generic unknown-reason text.
        if (errorInfo == null) Toast.makeText(this, "未知原因", Toast.LENGTH_SHORT).show();
        else Toast.makeText(this, errorInfo, Toast.LENGTH_SHORT).show();
    }
}
