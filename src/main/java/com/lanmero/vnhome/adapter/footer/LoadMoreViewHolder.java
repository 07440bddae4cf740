/*
 * Holds the view for one RecyclerView row and runs ButterKnife binding on it, adding no fields or
 * behavior of its own.
 */
package com.lanmero.vnhome.adapter.footer;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public class LoadMoreViewHolder extends RecyclerView.ViewHolder {
    public LoadMoreViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
