/*
 * Inflates a ViewPager and gives it one page per Banner from the arguments, each page showing the
 * banner title and an image loaded by Glide. The PagerAdapter inflates pages on demand in
 * instantiateItem and removes them in destroyItem, and it uses the page view itself as the key
 * object.
 */
package com.lorlaren.traffic.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorlaren.traffic.R;
import com.lorlaren.traffic.UIManager;
import com.lorlaren.traffic.bean.Banner;

import java.util.ArrayList;

/**
 * The home screen's banner header: the banners passed under "BUNDLE_TYPE" in a pager; a tap
 * opens the banner's detail.
 */
public class HomeHeadFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewPager pager = (ViewPager) inflater.inflate(R.layout.fragment_home_head, container, false);
        // getArguments() must not be null, so the fragment has to be created with an arguments
        // Bundle; a Bundle without the list yields an empty pager.
        ArrayList<Banner> banners = (ArrayList<Banner>) getArguments().getSerializable("BUNDLE_TYPE");
        final ArrayList<Banner> items = banners == null ? new ArrayList<>() : banners;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view as its key, so an identity check is
                // enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Banner banner = items.get(position);
                // inflater is the onCreateView parameter, captured by the anonymous adapter.
                View page = inflater.inflate(R.layout.list_item_banner, container, false);
                ((TextView) page.findViewById(R.id.tv_banner_title)).setText(banner.getBannerTitle());
                // Glide is bound to this fragment, so each load follows the fragment's lifecycle.
                Glide.with(HomeHeadFragment.this).load(banner.getBannerPic()).into((ImageView) page.findViewById(R.id.iv_banner));
                // banner is captured per page, so each page's tap opens its own banner.
                page.setOnClickListener(v -> UIManager.showDetail(getContext(), banner));
                // attachToRoot was false, so the adapter must add the page to the container
                // itself.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        return pager;
    }
}
