/*
 * Reuses ViolationSearchFragment's car list, presenter and adapter states, but every row click
 * opens car detail marked FROM_ME.
 */
package com.lorlaren.traffic.ui.fragment;

import android.view.View;

import com.lorlaren.traffic.UIManager;
import com.lorlaren.traffic.ui.activity.CarDetailActivity;

public class MyCarFragment extends ViolationSearchFragment{

    @Override
    public void onItemClick(int position, long itemId, View view) {
        // This replaces the parent's picker handling entirely, so this fragment never returns a
        // result.
        UIManager.gotoCarDetail(getContext(), mAdapter.getItem(position), CarDetailActivity.FROM_ME);
    }

}
