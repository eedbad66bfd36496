/*
 * Menu of four document screens. onCreate binds the click handlers, and each handler passes this
 * activity to the UIManager method of the same name, which does the navigation.
 */
package com.lorlaren.traffic.ui.activity;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlaren.mvp_base.ui.activity.BaseHoldBackActivity;
import com.lorlaren.traffic.R;
import com.lorlaren.traffic.UIManager;

/**
 * Entries to the user's documents: ID card, driving licence, vehicle licences and insurance.
 */
public class MyAssetsActivity extends BaseHoldBackActivity {

    @Override
    protected String onSetTitle() {
        return "我的资产";
    }

    @Override
    protected int onBindLayout() {
        return R.layout.activity_my_assets;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for the @OnClick handlers below; without this call, tapping the four entries
        // does nothing.
        ButterKnife.bind(this);
    }

    /**
     * Reached through the binder's debounced listener.
     */
    @OnClick(R.id.tv_my_assets_idcard)
    void gotoIDCard() {
        UIManager.gotoIDCard(this);
    }

    @OnClick(R.id.tv_my_assets_drive_license)
    void gotoDriveLicense() {
        UIManager.gotoDriveLicense(this);
    }

    @OnClick(R.id.tv_my_assets_dlicense)
    void gotoDLicense() {
        UIManager.gotoDLicense(this);
    }

    @OnClick(R.id.tv_my_assets_insurance)
    void gotoInsurance() {
        UIManager.gotoInsurance(this);
    }
}
