/*
 * Shows a list of items in a RecyclerView and, until the last page is flagged, adds one footer row
 * after them for a loading view. getItem returns null past the end of the list, and that null
 * picks the footer type. onCreateViewHolder and onBindViewHolder then pass each type to the
 * abstract hooks a subclass supplies. setLastPage and loaded remove the footer, while addItems and
 * setDataSet change the items and refresh.
 */
package com.lanmero.vnhome.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView.Adapter that handle adding footer loading item to the list of
 * item.
 */
public abstract class BaseRecyclerViewWithFooterAdapter<T, BasicVH extends RecyclerView.ViewHolder, LoadingVH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The two view type codes returned by getItemViewType; onCreateViewHolder throws for any other
     * value.
     */
    private final int ITEM_VIEW_TYPE_BASIC = 0;
    private final int ITEM_VIEW_TYPE_FOOTER = 1;

    /**
     * The list is held by reference, so addItems and removeItem change the caller's list too.
     */
    private List<T> dataSet;
    /**
     * While false the footer row is counted, so a loading row follows the items.
     */
    private boolean lastPage = false;

    public BaseRecyclerViewWithFooterAdapter(List<T> dataSet) {
        this.dataSet = dataSet;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
        // Setting the flag drops the footer row and clearing it adds the footer back, so the row
        // count changes either way and a full refresh is used instead of a single-row change.
        notifyDataSetChanged();
    }

    public boolean isLastPage() {
        return lastPage;
    }

    /**
     * Appends to the held list itself, so the footer row moves down by the number added; the full
     * refresh redraws every row.
     */
    public void addItems(List<T> dataSet) {
        this.dataSet.addAll(dataSet);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // -1 is RecyclerView.NO_POSITION, which getAdapterPosition returns for a row no longer in
        // the adapter, so such a call does nothing.
        if (position != -1) {
            dataSet.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Same as setLastPage(true): the footer row goes away.
     */
    public void loaded() {
        setLastPage(true);
    }

    public T getItem(int position) {
        if (dataSet == null) {
            throw new IllegalArgumentException("DataSet is null");
        }

        // The footer row sits at index dataSet.size(), so it lands here and yields null; with 10
        // items, position 10 returns null.
        if (position >= dataSet.size()) {
            return null;
        }

        return dataSet.get(position);
    }

    /**
     * Only null-ness is checked, so a null element inside the list is also reported as the footer
     * type.
     */
    @Override
    public int getItemViewType(int position) {
        //If we have an item return it, otherwise return Loading
        return getItem(position) != null ? ITEM_VIEW_TYPE_BASIC : ITEM_VIEW_TYPE_FOOTER;
    }

    @Override
    public int getItemCount() {
        // With 10 items this gives 11 rows while more pages may come and 10 once lastPage is set;
        // a null list gives the lone footer row, 1.
        if (dataSet != null && isLastPage()) {
            return dataSet.size();
        } else {
            return (dataSet == null ? 0 : dataSet.size()) + 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == ITEM_VIEW_TYPE_BASIC) {
            // The parent is passed so its layout params apply, with attachToRoot false because
            // RecyclerView adds the view itself.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(getLayoutResourceBasicViewItem(), parent, false);
            return onCreateBasicViewHolder(v);

        } else if (viewType == ITEM_VIEW_TYPE_FOOTER) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(getLayoutResourceLoadingViewItem(), parent, false);
            return onCreateLoadingViewHolder(v);
        } else {
            throw new IllegalStateException("Invalid type, this type ot items " + viewType + " can't be handled");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == ITEM_VIEW_TYPE_FOOTER) {
            // The unchecked casts hold only if onCreateLoadingViewHolder and
            // onCreateBasicViewHolder return LoadingVH and BasicVH for their view types.
            LoadingVH loadingViewHolder = (LoadingVH) holder;
            onBindLoadingItemView(loadingViewHolder, position);

        } else if (getItemViewType(position) == ITEM_VIEW_TYPE_BASIC) {
            BasicVH basicViewHolder = (BasicVH) holder;
            onBindBasicItemView(basicViewHolder, position);
        }
    }

    public abstract BasicVH onCreateBasicViewHolder(View view);

    public abstract LoadingVH onCreateLoadingViewHolder(View view);

    public abstract void onBindBasicItemView(BasicVH holder, int position);

    public abstract void onBindLoadingItemView(LoadingVH holder, int position);

    protected abstract int getLayoutResourceBasicViewItem();

    protected abstract int getLayoutResourceLoadingViewItem();

    /**
     * Replaces the held list without touching lastPage, so a list set after loaded() shows no
     * footer until setLastPage(false).
     */
    public void setDataSet(List<T> dataSet) {
        this.dataSet = dataSet;
        notifyDataSetChanged();
    }

}
