/*
 * Assigns a wallet row holder's title, money and time views by id when ButterKnife binds it, and
 * sets the same three fields back to null in unbind.
 */
package com.lorlaren.traffic.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lorlaren.traffic.R;

public class WalletAdapter$WalletListViewHolder$$ViewBinder<T extends WalletAdapter.WalletListViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when list_item_wallet has no such id, and castView throws when the
    // view does not fit the field's type, so the layout and the holder must change together.
    view = finder.findRequiredView(source, R.id.tv_item_wallet_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_item_wallet_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_item_wallet_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_item_wallet_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.tv_item_wallet_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_item_wallet_time, "field 'tvTime'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvMoney = null;
    target.tvTime = null;
  }
}
