/*
 * Base class for list adapters whose rows all share one layout. Subclasses name the layout and
 * create and bind their holder. The base keeps the list, counts the rows and inflates each row.
 * The list may be null, which shows as an empty list.
 */
package com.lanmero.vnhome.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView.Adapter over a list of items, one row layout, no footer.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * The list is held by reference, so changes to the caller's list show after a notify.
     */
    private List<T> dataSet;

    public BaseRecyclerAdapter(List<T> dataSet) {
        this.dataSet = dataSet;
    }

    public T getItem(int position) {
        // A null list is reported as an argument error rather than a NullPointerException. A
        // position out of range still throws, from the list itself.
        if (dataSet == null) {
            throw new IllegalArgumentException("DataSet is null");
        }
        return dataSet.get(position);
    }

    public List<T> getDataSet() {
        return dataSet;
    }

    public void setDataSet(List<T> dataSet) {
        this.dataSet = dataSet;
        notifyDataSetChanged();
    }

    /**
     * Swaps the list without notifying; the caller notifies when it is done.
     */
    public void setDataSetNoUpdate(List<T> dataSet) {
        this.dataSet = dataSet;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView never asks for a position to bind.
        return dataSet == null ? 0 : dataSet.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent so it gets the right layout params, but not attached to it,
        // because RecyclerView attaches the view itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(getLayoutResourceItem(), parent, false);
        return onCreateBasicViewHolder(v);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        onBindBasicItemView(holder, position);
    }

    public abstract VH onCreateBasicViewHolder(View view);

    public abstract void onBindBasicItemView(VH holder, int position);

    protected abstract int getLayoutResourceItem();
}
