/*
 * Shows the shared traffic-administration list in a vertical RecyclerView through CityAdapter and
 * sends the tapped entry back to the caller. onCreate binds the view, installs the adapter, fills
 * it from AppManager's static list and registers the activity as item listener. onItemClick packs
 * the result and closes the screen.
 */
package com.lorlaren.traffic.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorlaren.mvp_base.adapter.BaseListAdapter;
import com.lorlaren.mvp_base.ui.activity.BaseHoldBackActivity;
import com.lorlaren.traffic.AppManager;
import com.lorlaren.traffic.R;
import com.lorlaren.traffic.adapter.CityAdapter;
import com.lorlaren.traffic.bean.TrafficAdmin;

/**
 * Lists the traffic administrations loaded at start-up. A tap returns the entry under
 * "EXTRA_TRAFFICADMIN" and its city under "EXTRA_CITY", as AddCarActivity reads them.
 */
public class CitySelectActivity extends BaseHoldBackActivity implements BaseListAdapter.OnItemClickListener {

    @Bind(R.id.recyclerview_city_select)
    RecyclerView mRecyclerView;

    private CityAdapter mAdapter;

    @Override
    protected String onSetTitle() {
        return "选择城市";
    }

    @Override
    protected int onBindLayout() {
        return R.layout.activity_city_select;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before mRecyclerView is touched, since the field is null until bound.
        ButterKnife.bind(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CityAdapter(this, 2);
        mRecyclerView.setAdapter(mAdapter);
        // The list is null until MainActivity has loaded it; the screen then stays empty.
        if (AppManager.LOCAL_TRAFFIC_ADMIN_LIST != null) {
            mAdapter.addItems(AppManager.LOCAL_TRAFFIC_ADMIN_LIST);
        }
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int position, long itemId, View view) {
        // position is the tapped row's adapter position, so getItem returns exactly the entry that
        // row shows.
        TrafficAdmin item = mAdapter.getItem(position);
        Intent intent = new Intent();
        // putExtra accepts TrafficAdmin only because it is Serializable or Parcelable; the city is
        // also sent on its own so the caller can read it without unpacking the object.
        intent.putExtra("EXTRA_TRAFFICADMIN", item);
        intent.putExtra("EXTRA_CITY", item.getCity());
        // The caller's onActivityResult sees RESULT_OK with these extras; leaving with Back
        // instead yields RESULT_CANCELED and no data.
        setResult(RESULT_OK, intent);
        finish();
    }
}
