/*
 * Order screen that hosts four tabs (ListPeccancyFragment, TempLicenceFragment,
 * ValidateCarFragment and AppealListFragment) in one OrderTabFragment placed in frame_container.
 * The tab fragment is replaced with a new one in onCreate, in onResume and after onLoadSuccessful,
 * so the tabs are rebuilt each time the screen returns to the front. Load results arrive through
 * onLoadSuccessful and onLoadFailed, which show a toast and close progressDialog.
 */
package com.lorlaren.traffic.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.lorlaren.mvp_base.ui.activity.BaseHoldBackActivity;
import com.lorlaren.traffic.R;
import com.lorlaren.traffic.presenter.MyOrderPresenter;
import com.lorlaren.traffic.ui.fragment.AppealListFragment;
import com.lorlaren.traffic.ui.fragment.BaseTabMainFragment;
import com.lorlaren.traffic.ui.fragment.ListPeccancyFragment;
import com.lorlaren.traffic.ui.fragment.TempLicenceFragment;
import com.lorlaren.traffic.ui.fragment.ValidateCarFragment;

import nucleus.factory.RequiresPresenter;

@RequiresPresenter(MyOrderPresenter.class)
public class MyOrderActivity extends BaseHoldBackActivity<MyOrderPresenter> {

    @Override
    protected String onSetTitle() {
        return "我的订单";
    }

    @Override
    protected int onBindLayout() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onResume calls this too, so on first start the tab fragment is replaced twice.
        setDefaultMenuItem();
    }

    /**
     * Each call creates a new OrderTabFragment, so state held by the previous one is not carried
     * over.
     */
    private void setDefaultMenuItem() {
        Fragment mTab = new OrderTabFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, mTab).commit();
    }

    /** The order tabs; public and static, so the fragment manager can create it again on restore. */
    public static class OrderTabFragment extends BaseTabMainFragment {
        @Override
        public void onSetupTabs() {
            // The third argument counts 0 to 3 in the order the tabs are added.
            addTab(getResources().getString(R.string.peccancy),
                    ListPeccancyFragment.class, 0);
            addTab(getResources().getString(R.string.provisional_licence),
                    TempLicenceFragment.class, 1);
            addTab(getResources().getString(R.string.validate_car),
                    ValidateCarFragment.class, 2);
            // This label is a literal rather than a string resource like the other three.
            addTab("违停解答",
                    AppealListFragment.class, 3);
        }
    }

    /**
     * onLoadSuccessful dismisses this without a null check, unlike onLoadFailed, so it must be set
     * before a success arrives.
     */
    public ProgressDialog progressDialog;

    public void onLoadSuccessful(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        progressDialog.dismiss();
        // Replacing the tab fragment rebuilds the tabs after a successful load.
        setDefaultMenuItem();
    }

    public void onLoadFailed(String message) {
        // A null dialog is tolerated here, and a null message falls back to a generic
        // unknown-reason text.
        if (progressDialog != null) progressDialog.dismiss();
        if (message == null) {
            Toast.makeText(this, "未知原因", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs after onCreate's call, so the tabs are refreshed whenever the screen
        // comes back to the front.
        setDefaultMenuItem();
    }
}
