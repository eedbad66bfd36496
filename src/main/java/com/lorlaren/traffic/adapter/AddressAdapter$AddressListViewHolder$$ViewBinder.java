/*
 * Finds the six widgets of an address list row and assigns them to an
 * AddressAdapter.AddressListViewHolder, then clears them again on unbind. bind looks up each view
 * in source by its resource id through the finder and casts it to the field's declared type.
 * unbind nulls the same six fields so the holder no longer points at the row's views.
 */
package com.lorlaren.traffic.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorlaren.traffic.R;

public class AddressAdapter$AddressListViewHolder$$ViewBinder<T extends AddressAdapter.AddressListViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each widget takes two calls, findRequiredView then castView, and the quoted field name goes
   * into the error if the id is missing or the view has another type. The six pairs do not depend
   * on each other, so their order does not matter.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_address_manage_item_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_address_manage_item_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_address_manage_item_phone_num, "field 'tvPhoneNum'");
    target.tvPhoneNum = finder.castView(view, R.id.tv_address_manage_item_phone_num, "field 'tvPhoneNum'");
    view = finder.findRequiredView(source, R.id.tv_address_manage_item_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address_manage_item_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.checkbox_address_manage_item, "field 'checkbox'");
    target.checkbox = finder.castView(view, R.id.checkbox_address_manage_item, "field 'checkbox'");
    view = finder.findRequiredView(source, R.id.layout_address_manage_item_delete, "field 'layoutDelete'");
    target.layoutDelete = finder.castView(view, R.id.layout_address_manage_item_delete, "field 'layoutDelete'");
    view = finder.findRequiredView(source, R.id.layout_address_manage_item_edit, "field 'layoutEdit'");
    target.layoutEdit = finder.castView(view, R.id.layout_address_manage_item_edit, "field 'layoutEdit'");
  }

  /**
   * Nulls exactly the fields that bind set, so any read of them after unbind yields null.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvPhoneNum = null;
    target.tvAddress = null;
    target.checkbox = null;
    target.layoutDelete = null;
    target.layoutEdit = null;
  }
}
