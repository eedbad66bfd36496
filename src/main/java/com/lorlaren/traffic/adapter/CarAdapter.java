/*
 * Shows a list of Car records, one row per car showing only its plate number. Rows are inflated
 * from list_item_car through the mInflater that BaseListAdapter provides. The base class's items
 * list supplies each row's data by position.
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
import com.lorlaren.traffic.bean.Car;

public class CarAdapter extends BaseListAdapter<Car>{

    public CarAdapter(Context context, int mode){
        super(context, mode);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new CarListViewHolder(this.mInflater.inflate(R.layout.list_item_car, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, int position) {
        CarListViewHolder viewHolder = (CarListViewHolder) holder;
        // Indexes the base class's items list directly by position. The row shows only getCarNo
        // and has no click handling.
        Car item = items.get(position);
        viewHolder.plate.setText(item.getCarNo());

    }

    /**
     * Holder with a single plate field, which ButterKnife fills from the row when the holder is
     * constructed.
     */
    class CarListViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_list_item_car) TextView plate;

        public CarListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
