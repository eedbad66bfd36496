/*
 * Builds a tab screen in code: a TabLayout over a ViewPager whose pages are child fragments made
 * from the classes a subclass registers. Each onCreateView clears titles and classes and then
 * calls onSetupTabs so the subclass refills them through addTab. It then wires a
 * FragmentPagerAdapter that creates pages by class name and takes titles by position, and
 * setupWithViewPager turns those titles into tabs.
 */
package com.lorlaren.traffic.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorlaren.traffic.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab container: a TabLayout above a ViewPager. Subclasses add their pages in onSetupTabs; each
 * page is a child fragment, so its context is still the host activity.
 */
public abstract class BaseTabMainFragment extends Fragment {
    /**
     * Kept in step with classes: entry i of titles labels the page built from entry i of classes.
     */
    private final List<String> titles = new ArrayList<>();
    private final List<Class<? extends Fragment>> classes = new ArrayList<>();

    public abstract void onSetupTabs();

    /**
     * index is the tab's position; tabs are expected to be added in order.
     */
    protected void addTab(String title, Class<? extends Fragment> fragmentClass, int index) {
        // List.add(index, …) shifts later entries, and an index above the current size throws
        // IndexOutOfBoundsException, so adding index 2 before index 1 fails.
        titles.add(index, title);
        classes.add(index, fragmentClass);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TabLayout tabLayout = new TabLayout(getContext());
        ViewPager viewPager = new ViewPager(getContext());
        // FragmentPagerAdapter names its page fragments by the container's id, so the pager must
        // have one.
        viewPager.setId(R.id.pager_tab_main);
        root.addView(tabLayout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Height 0 with weight 1 gives the pager all the height the tab bar leaves.
        root.addView(viewPager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        // The view can be created again for the same fragment instance; without clearing,
        // onSetupTabs would append every tab a second time.
        titles.clear();
        classes.clear();
        onSetupTabs();
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Only called for positions the child fragment manager has no fragment for yet;
                // Fragment.instantiate needs a public no-argument constructor.
                return Fragment.instantiate(getContext(), classes.get(position).getName());
            }

            @Override
            public int getCount() {
                return classes.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        tabLayout.setupWithViewPager(viewPager);
        return root;
    }
}
