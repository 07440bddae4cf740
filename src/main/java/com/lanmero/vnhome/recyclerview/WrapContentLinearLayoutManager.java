/*
 * A LinearLayoutManager built with the base one-argument constructor, so it is vertical and not
 * reversed. Its only change is that onLayoutChildren runs inside a try that logs
 * IndexOutOfBoundsException. Install it with setLayoutManager in place of a plain
 * LinearLayoutManager.
 */
package com.lanmero.vnhome.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * Vertical LinearLayoutManager for lists whose data changes while they are laid out (paging,
 * lists inside a NestedScrollView): RecyclerView's "Inconsistency detected" IndexOutOfBounds is
 * logged instead of crashing; the next layout pass shows the data.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only IndexOutOfBoundsException is caught below; any other exception from the layout pass
        // still propagates.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("WrapContentLinearLayout", "onLayoutChildren", e);
        }
    }
}
