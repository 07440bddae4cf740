/*
 * Static helpers that install a layout manager, and optionally a divider, on a RecyclerView. Each
 * one replaces whatever layout manager the view had.
 */
package com.lanmero.vnhome.utility;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Installs the layout manager (and divider) of a list or grid.
 */
public class SetupRvUtils {

    public static void setupLinearLayoutRecyclerView(Context context, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    public static void setupLinearLayoutWithDividerRecyclerView(Context context, RecyclerView recyclerView) {
        // addItemDecoration adds rather than replaces, so calling this twice on one view stacks
        // two dividers.
        setupLinearLayoutRecyclerView(context, recyclerView);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
    }

    public static void setupGridLayoutRecyclerView(Context context, RecyclerView recyclerView, int spanCount) {
        // A vertical grid with spanCount columns; GridLayoutManager rejects a span count below 1.
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
    }
}
