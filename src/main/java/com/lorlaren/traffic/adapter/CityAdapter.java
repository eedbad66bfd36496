/*
 * Shows TrafficAdmin records as a list of city names, with one TextView per row inflated from
 * list_item_city. The base adapter supplies the inflater and the item lookup. This class only
 * creates holders and sets each row's text from getCity.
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
import com.lorlaren.traffic.bean.TrafficAdmin;

public class CityAdapter extends BaseListAdapter<TrafficAdmin>{

    public CityAdapter(Context context, int mode){
        super(context, mode);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new CityListViewHolder(this.mInflater.inflate(R.layout.list_item_city, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, int position) {
        CityListViewHolder viewHolder = (CityListViewHolder) holder;
        // Fetches the record through the base class's getItem, whereas the other adapters here
        // index items directly.
        TrafficAdmin item = getItem(position);
        viewHolder.cityName.setText(item.getCity());

    }

    /**
     * Holder whose cityName field ButterKnife fills from the row view when the holder is
     * constructed.
     */
    class CityListViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_list_item_city) TextView cityName;

        public CityListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
