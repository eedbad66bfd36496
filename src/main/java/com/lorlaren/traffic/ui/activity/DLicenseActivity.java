/*
 * Shows the driving-license list screen: onCreate puts a DLicenseListFragment into
 * frame_container, and the menu's add item opens the add screen through UIManager. onDeleteSuccess
 * and onFail are result callbacks that dismiss progressDialog without a null check. This class
 * never assigns that public field, so whoever starts a delete must set it before either callback
 * runs.
 */
package com.lorlaren.traffic.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.lorlaren.mvp_base.ui.activity.BaseHoldBackActivity;
import com.lorlaren.traffic.R;
import com.lorlaren.traffic.UIManager;
import com.lorlaren.traffic.presenter.DLicensePresenter;
import com.lorlaren.traffic.ui.fragment.DLicenseListFragment;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(DLicensePresenter.class)
public class DLicenseActivity extends BaseHoldBackActivity<DLicensePresenter> {
    public static String KEY_RESULT_ACTIVITY = "resultActivity";
    public static String KEY_DLICENSE = "dLicense";
    public ProgressDialog progressDialog;
    @Override
    protected String onSetTitle() {
        return "行驶证";
    }

    @Override
    protected int onBindLayout() {
        return R.layout.activity_dlicense;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_container, Fragment.instantiate(this, DLicenseListFragment.class.getName()))
                .commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_dlicense, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            //添加行驶证
            case R.id.add_dlicense:
                // Navigation does not consume the event, so control still falls through to the
                // superclass handler below.
                UIManager.gotoAddDLicense(this);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    public void onDeleteSuccess(){
        progressDialog.dismiss();
        // A fresh fragment instance replaces the old one, so the list is built again after a
        // delete.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_container, Fragment.instantiate(this, DLicenseListFragment.class.getName()))
                .commit();
    }

    public void onFail(String message) {
        progressDialog.dismiss();
        // A null message falls back to a generic unknown-reason text.
        if (message == null) Toast.makeText(this, "未知原因", Toast.LENGTH_SHORT).show();
        else Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
