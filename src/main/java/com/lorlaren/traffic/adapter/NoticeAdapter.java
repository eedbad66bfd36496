/*
 * Shows each notice as one list_item_notice row, filling the title and time text from the notice
 * at that position. Row clicks and the item list come from BaseListAdapter.
 */
package com.lorlaren.traffic.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorlaren.mvp_base.adapter.BaseListAdapter;
import com.lorlaren.traffic.R;
import com.lorlaren.traffic.bean.Notice;

/**
 * Lists notices by title and time. mode is passed unchanged to the base adapter.
 */
public class NoticeAdapter extends BaseListAdapter<Notice> {

    public NoticeAdapter(Context context, int mode) {
        super(context, mode);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new NoticeListViewHolder(mInflater.inflate(R.layout.list_item_notice, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, int position) {
        NoticeListViewHolder viewHolder = (NoticeListViewHolder) holder;
        // position is the index RecyclerView gives for this bind, and it matches items until the
        // next data change.
        Notice item = items.get(position);
        viewHolder.title.setText(item.getNoticeTitle());
        viewHolder.time.setText(item.getNoticeAddtime());
    }

    class NoticeListViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_list_item_notice_title) TextView title;
        @Bind(R.id.tv_list_item_notice_time) TextView time;

        public NoticeListViewHolder(View view) {
            super(view);
            // Fills both @Bind fields through NoticeAdapter$NoticeListViewHolder$$ViewBinder,
            // which throws if the layout lacks either id.
            ButterKnife.bind(this, view);
        }
    }
}
