package com.lorlaren.traffic.ui.activity;

import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.lorlaren.mvp_base.ui.activity.BaseHoldBackActivity;
import com.lorlaren.traffic.R;
import com.lorlaren.traffic.UIManager;
import com.lorlaren.traffic.presenter.AddressManagePresenter;
import com.lorlaren.traffic.ui.fragment.AddressListFragment;

import nucleus.factory.RequiresPresenter;

/**
 * The address book. With KEY_RESULT_ACTIVITY in the intent a tapped address is returned under
 * KEY_ADDRESS (AddressListFragment does that).
 */
@RequiresPresenter(AddressManagePresenter.class)
public class AddressManageActivity extends BaseHoldBackActivity<AddressManagePresenter> {
    public static String KEY_RESULT_ACTIVITY = "resultActivity";
    public static String KEY_ADDRESS = "address";

    @Override
    protected String onSetTitle() {
        return "我的地址";
    }

    @Override
    protected int onBindLayout() {
        return R.layout.activity_address_manage;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also the first load; coming back from the address editor reloads the list.
        reloadList();
    }

    private void reloadList() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_container, Fragment.instantiate(this, AddressListFragment.class.getName()))
                .commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dlicense, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.add_dlicense) {
            UIManager.gotoAddAddress(this);
        }
        return super.onOptionsItemSelected(item);
    }

    /** Set-default or delete succeeded. */
    public void onLoadSuccess() {
        reloadList();
    }

    public void onLoadFail(String message) {
        if (message == null) Toast.makeText(this, "未知原因", Toast.LENGTH_SHORT).show();
        else Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
