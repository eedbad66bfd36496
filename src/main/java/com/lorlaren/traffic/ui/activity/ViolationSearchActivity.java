/*
 * Hosts a ViolationSearchFragment in frame_container. onSetTitle checks the KEY_RESULT_ACTIVITY
 * extra only for null. The menu's add item opens the add-car screen in both modes.
 */
package com.lorlaren.traffic.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

import com.lorlaren.mvp_base.ui.activity.BaseHoldBackActivity;
import com.lorlaren.traffic.R;
import com.lorlaren.traffic.UIManager;
import com.lorlaren.traffic.ui.fragment.ViolationSearchFragment;

/**
 * 违章查询: hosts the car list. With KEY_RESULT_ACTIVITY set it is a picker, and the fragment
 * returns the tapped car under KEY_CAR and its number under KEY_CAR_NO.
 */
public class ViolationSearchActivity extends BaseHoldBackActivity {
    public static String KEY_RESULT_ACTIVITY = "resultActivity";
    public static String KEY_CAR_NO = "carNo";
    public static String KEY_CAR = "car";

    @Override
    protected String onSetTitle() {
        // Only presence matters: any non-null value of the extra switches the title to 选择车辆.
        return getIntent().getStringExtra(KEY_RESULT_ACTIVITY) == null ? "违章查询" : "选择车辆";
    }

    @Override
    protected int onBindLayout() {
        return R.layout.activity_violation_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // replace drops any fragment already in frame_container, including one restored after
        // recreation.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_container, Fragment.instantiate(this, ViolationSearchFragment.class.getName()))
                .commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Same menu as MyCarActivity, so add_dlicense again means adding a car.
        getMenuInflater().inflate(R.menu.menu_dlicense, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.add_dlicense) {
            UIManager.gotoAddCar(this);
        }
        return super.onOptionsItemSelected(item);
    }
}
