package com.lorlaren.traffic.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lorlaren.mvp_base.ui.activity.BaseHoldBackActivity;
import com.lorlaren.traffic.R;
import com.lorlaren.traffic.bean.Banner;

/**
 * Shows the banner passed under "BUNDLE_KEY_BANNER_OBJECT" by UIManager.showDetail.
 */
public class BannerDetailActivity extends BaseHoldBackActivity {
    @Bind(R.id.tv_banner_detail_title)
    TextView tvTitle;
    @Bind(R.id.iv_banner_detail)
    ImageView ivBanner;

    @Override
    protected String onSetTitle() {
        return "Banner详情";
    }

    @Override
    protected int onBindLayout() {
        return R.layout.activity_banner_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        Banner banner = (Banner) getIntent().getSerializableExtra("BUNDLE_KEY_BANNER_OBJECT");
        tvTitle.setText(banner.getBannerTitle());
        Glide.with(this).load(banner.getBannerPic()).into(ivBanner);
    }
}
