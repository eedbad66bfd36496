/*
 * Shows each wallet entry as a list_item_wallet row of title, amount and time. The amount is
 * passed through the wallet_money string resource rather than shown raw.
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
import com.lorlaren.traffic.bean.Wallet;

/**
 * Lists wallet rows: title, amount and time.
 */
public class WalletAdapter extends BaseListAdapter<Wallet> {

    public WalletAdapter(Context context, int mode) {
        super(context, mode);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new WalletListViewHolder(mInflater.inflate(R.layout.list_item_wallet, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, int position) {
        WalletListViewHolder viewHolder = (WalletListViewHolder) holder;
        Wallet item = items.get(position);
        viewHolder.tvTitle.setText(item.getWalletTitle());
        // getString formats wallet_money with the amount as its argument, so the resource needs a
        // matching placeholder; without one the amount is silently left out of the text.
        viewHolder.tvMoney.setText(mContext.getString(R.string.wallet_money, item.getWalletMoney()));
        viewHolder.tvTime.setText(item.getWalletAddtime());
    }

    class WalletListViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_item_wallet_title)
        TextView tvTitle;
        @Bind(R.id.tv_item_wallet_money)
        TextView tvMoney;
        @Bind(R.id.tv_item_wallet_time)
        TextView tvTime;

        public WalletListViewHolder(View view) {
            super(view);
            // Runs once per holder when it is created, so later binds for recycled rows only set
            // text on fields that are already bound.
            ButterKnife.bind(this, view);
        }
    }
}
