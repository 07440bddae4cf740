// Stand-in for MPAndroidChart's LineData (com.github.PhilJay:MPAndroidChart): the lines of a line
// chart and the bounds of all their points.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LineData {
    private final List<ILineDataSet> mDataSets;
    private float mXMin = Float.MAX_VALUE, mXMax = -Float.MAX_VALUE;
    private float mYMin = Float.MAX_VALUE, mYMax = -Float.MAX_VALUE;
    private int mEntryCount;

    public LineData(List<ILineDataSet> dataSets) {
        // The list is copied and wrapped read-only in this stub, unlike MPAndroidChart's LineData,
        // which keeps the list it is given and lets data sets be added.
        mDataSets = Collections.unmodifiableList(new ArrayList<>(dataSets));
        for (ILineDataSet set : mDataSets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                mXMin = Math.min(mXMin, e.getX());
                mXMax = Math.max(mXMax, e.getX());
                mYMin = Math.min(mYMin, e.getY());
                mYMax = Math.max(mYMax, e.getY());
                mEntryCount++;
            }
        }
    }

    public List<ILineDataSet> getDataSets() {
        return mDataSets;
    }

    /** Number of points over all lines. */
    public int getEntryCount() {
        return mEntryCount;
    }

    public float getXMin() {
        return mXMin;
    }

    public float getXMax() {
        return mXMax;
    }

    public float getYMin() {
        return mYMin;
    }

    public float getYMax() {
        return mYMax;
    }
}
