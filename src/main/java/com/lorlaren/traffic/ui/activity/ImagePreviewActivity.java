/*
 * Full-screen image pager. showImagePrivew packs a start index and a URL array into an intent;
 * onCreate reads them back, backs the ViewPager with an inline PagerAdapter that creates one
 * ImageView per URL and loads it with Glide, then jumps to the index.
 */
package com.lorlaren.traffic.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lorlaren.mvp_base.ui.activity.BaseHoldBackActivity;
import com.lorlaren.traffic.R;

/**
 * Pages through the images of the given URLs, starting at the given index.
 */
public class ImagePreviewActivity extends BaseHoldBackActivity {
    private static final String KEY_INDEX = "KEY_INDEX";
    private static final String KEY_URLS = "KEY_URLS";

    @Bind(R.id.vp_image_preview)
    ViewPager mPager;

    /**
     * index counts from 0 into urls; ViewPager.setCurrentItem clamps a value past either end to
     * the first or last page.
     */
    public static void showImagePrivew(Context context, int index, String[] urls) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra(KEY_INDEX, index);
        intent.putExtra(KEY_URLS, urls);
        context.startActivity(intent);
    }

    @Override
    protected String onSetTitle() {
        return "图片预览";
    }

    @Override
    protected int onBindLayout() {
        return R.layout.activity_image_preview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        final String[] urls = getIntent().getStringArrayExtra(KEY_URLS);
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is its ImageView itself, so an identity comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ImagePreviewActivity.this);
                // Each page adds its own view to the container and destroyItem removes it, so only
                // the pages ViewPager keeps alive stay attached.
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                Glide.with(ImagePreviewActivity.this).load(urls[position]).into(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Set after the adapter because ViewPager needs the page count to accept the index; a
        // missing extra starts at page 0.
        mPager.setCurrentItem(getIntent().getIntExtra(KEY_INDEX, 0));
    }
}
