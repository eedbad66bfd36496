package com.lorlaren.traffic.ui.activity;

import com.lorlaren.mvp_base.ui.activity.BaseHoldBackActivity;
import com.lorlaren.traffic.R;

/**
 * The home screen's map entry. The project has no map library and no location call, so this is a
 * plain screen.
 */
public class GMapActivity extends BaseHoldBackActivity {

    @Override
    protected String onSetTitle() {
        return "地图";
    }

    @Override
    protected int onBindLayout() {
        return R.layout.activity_gmap;
    }
}
