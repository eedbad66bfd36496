/*
 * About screen: under the parent's titled action bar with a working Up arrow, it shows the app's
 * label and a version line built from AppManager's package info.
 */
package com.lorlaren.traffic.ui.activity;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorlaren.mvp_base.ui.activity.BaseHoldBackActivity;
import com.lorlaren.traffic.AppManager;
import com.lorlaren.traffic.R;

/**
 * Shows the app name and version from AppManager.getPackageInfo().
 */
public class AboutActivity extends BaseHoldBackActivity {
    @Bind(R.id.tv_about_app_name)
    TextView tvAppName;
    @Bind(R.id.tv_about_version)
    TextView tvVersion;

    @Override
    protected String onSetTitle() {
        return "关于";
    }

    @Override
    protected int onBindLayout() {
        return R.layout.activity_about;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding comes after super.onCreate, which has already set the layout, so both text views
        // exist when they are looked up.
        ButterKnife.bind(this);
        PackageInfo info = AppManager.getPackageInfo();
        tvAppName.setText(info.applicationInfo.loadLabel(getPackageManager()));
        // label_version is a format string, and its placeholder receives versionName.
        tvVersion.setText(String.format(getString(R.string.label_version), info.versionName));
    }
}
