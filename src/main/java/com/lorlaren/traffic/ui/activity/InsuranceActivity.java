/*
 * Hosts InsuranceListFragment in frame_container and offers a menu item that opens the
 * add-insurance screen through UIManager. onDeleteSuccess and onFail are result callbacks: a
 * successful delete swaps in a new list fragment, which rebuilds the list, and a failure shows the
 * message or a generic one. Both dismiss progressDialog, which this class never creates; it is
 * public so other code can assign it, and it must be set before either callback runs.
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
import com.lorlaren.traffic.presenter.InsurancePresenter;
import com.lorlaren.traffic.ui.fragment.InsuranceListFragment;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(InsurancePresenter.class)
public class InsuranceActivity extends BaseHoldBackActivity<InsurancePresenter> {

    public static final String KEY_RESULT_ACTIVITY = "resultActivity";

    public ProgressDialog progressDialog;

    @Override
    protected String onSetTitle() {
        return "交强险第三联";
    }

    @Override
    protected int onBindLayout() {
        return R.layout.activity_insurance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replace rather than add keeps a single list fragment in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, Fragment.instantiate(this, InsuranceListFragment.class.getName()))
                .commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dlicense, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.add_dlicense:
                UIManager.gotoAddInsurance(this);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onDeleteSuccess() {
        progressDialog.dismiss();
        // A fresh instance rebuilds the list after the deletion.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, Fragment.instantiate(this, InsuranceListFragment.class.getName()))
                .commit();
    }

    public void onFail(String msg) {
        progressDialog.dismiss();
        // A null message falls back to a generic toast.
        if (msg == null) Toast.makeText(this, "未知原因", Toast.LENGTH_SHORT).show();
        else Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }


}
