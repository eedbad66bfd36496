/*
 * Lists traffic violations passed in the launching intent as a serializable list and opens the
 * detail screen for a tapped entry. onCreate binds the RecyclerView, gives it a vertical layout
 * and spacing, then fills a TrafficTicketAdapter with the list and registers this activity as its
 * item click listener. onItemClick then fetches the tapped ticket back out of the adapter by
 * position.
 */
package com.lorlaren.traffic.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorlaren.mvp_base.adapter.BaseListAdapter;
import com.lorlaren.mvp_base.ui.activity.BaseHoldBackActivity;
import com.lorlaren.traffic.R;
import com.lorlaren.traffic.UIManager;
import com.lorlaren.traffic.adapter.TrafficTicketAdapter;
import com.lorlaren.traffic.bean.TrafficTicket;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class TrafficTicketListActivity extends BaseHoldBackActivity implements BaseListAdapter.OnItemClickListener {

    public static String KEY_LIST = "list";
    private TrafficTicketAdapter mAdapter;

    @Bind(R.id.recyclerview_traffic_ticket_list)
    RecyclerView mRecyclerView;

    private List<TrafficTicket> mData;

    @Override
    protected String onSetTitle() {
        return "违章订单列表";
    }

    @Override
    protected int onBindLayout() {
        return R.layout.activity_traffic_ticket_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Unchecked cast: the extra must be a serializable list of TrafficTicket, and a null extra
        // is handed to addItems as is.
        mData = (List<TrafficTicket>) getIntent().getSerializableExtra(KEY_LIST);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Transparent dividers of divider_height separate rows, and a top padding of the same
        // height gives the first row the same gap above it.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.transparent))
                .size((int) getResources().getDimension(R.dimen.divider_height))
                .build());
        mRecyclerView.setPadding(0, (int) getResources().getDimension(R.dimen.divider_height), 0, 0);
        mAdapter = new TrafficTicketAdapter(this, 2);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.addItems(mData);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int position, long id, View view) {
        UIManager.gotoTrafficTicketDetail(TrafficTicketListActivity.this, mAdapter.getItem(position));
    }
}
