/*
 * Keeps a RecyclerView's rows in a mutable list and leaves creating and filling row views to
 * subclasses through two abstract hooks, which the RecyclerView callbacks call straight through.
 * Each bind puts a click handler on the row that looks up the holder's position only when the row
 * is tapped. addItems is the usual way to feed rows, but getDataSet returns that same list, so
 * anyone who changes it directly must notify the adapter themselves.
 */
package com.lorlaren.mvp_base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items. A tap on a row goes to the OnItemClickListener
 * with the row's position in items.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position, long itemId, View view);
    }

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> items = new ArrayList<>();
    protected int mode;
    protected int state;
    /**
     * Null until setOnItemClickListener is called, and clicks are ignored while it is null.
     */
    private OnItemClickListener mListener;

    public BaseListAdapter(Context context, int mode) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mode = mode;
    }

    protected abstract RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateDefaultViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Set before the subclass binds, so a row listener of its own takes precedence.
        holder.itemView.setOnClickListener(v -> {
            // Read at click time rather than taken from the bind position, since rows may have
            // moved since binding; NO_POSITION means the row is being removed or a layout is
            // pending.
            int p = holder.getAdapterPosition();
            if (mListener != null && p != RecyclerView.NO_POSITION)
                mListener.onItemClick(p, getItemId(p), v);
        });
        onBindDefaultViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public List<T> getDataSet() {
        return items;
    }

    /**
     * Appends the items; null adds nothing.
     */
    public void addItems(List<T> data) {
        if (data != null) items.addAll(data);
        // Signals a whole-set change because callers may also have cleared the list through
        // getDataSet just before, as BaseListFragment does.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setState(int state) {
        this.state = state;
    }
}
