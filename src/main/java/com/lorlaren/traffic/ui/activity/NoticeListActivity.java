/*
 * Screen titled 公告列表 that puts a NoticeListFragment into frame_container; showing the list is the
 * fragment's job.
 */
package com.lorlaren.traffic.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lorlaren.mvp_base.ui.activity.BaseHoldBackActivity;
import com.lorlaren.traffic.R;
import com.lorlaren.traffic.ui.fragment.NoticeListFragment;

/**
 * Hosts the notice list in frame_container.
 */
public class NoticeListActivity extends BaseHoldBackActivity {

    @Override
    protected String onSetTitle() {
        return "公告列表";
    }

    @Override
    protected int onBindLayout() {
        return R.layout.activity_notice_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragment.instantiate builds the fragment by class name with no arguments. replace clears
        // any fragment already in the container, including one the system restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_container, Fragment.instantiate(this, NoticeListFragment.class.getName()))
                .commit();
    }
}
