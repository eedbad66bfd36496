/*
 * Puts a MyCarFragment into frame_container and adds a menu whose add item opens the add-car
 * screen through UIManager.
 */
package com.lorlaren.traffic.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

import com.lorlaren.mvp_base.ui.activity.BaseHoldBackActivity;
import com.lorlaren.traffic.R;
import com.lorlaren.traffic.UIManager;
import com.lorlaren.traffic.ui.fragment.MyCarFragment;

/**
 * 车辆管理: hosts the user's car list; the menu entry adds a car.
 */
public class MyCarActivity extends BaseHoldBackActivity {

    @Override
    protected String onSetTitle() {
        return "我的车辆";
    }

    @Override
    protected int onBindLayout() {
        return R.layout.activity_my_car;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // replace clears whatever is in the container. Since savedInstanceState is not checked, a
        // fragment the system restored after recreation is swapped for a new one.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_container, Fragment.instantiate(this, MyCarFragment.class.getName()))
                .commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reuses menu_dlicense; its add_dlicense item serves as the add-car action here.
        getMenuInflater().inflate(R.menu.menu_dlicense, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.add_dlicense) {
            UIManager.gotoAddCar(this);
        }
        // Returns super's result, so other items still reach the base class.
        return super.onOptionsItemSelected(item);
    }
}
