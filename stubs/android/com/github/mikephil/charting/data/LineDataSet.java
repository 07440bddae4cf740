// Stand-in for MPAndroidChart's LineDataSet (com.github.PhilJay:MPAndroidChart): one line's points,
// label and looks.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet implements ILineDataSet {
    private final List<Entry> mEntries;
    private final String mLabel;
    private int mColor = Color.rgb(64, 128, 224);
    private float mLineWidth = 1f;
    private float mCircleRadius = 4f;
    private int mCircleColor = mColor;
    private int mCircleHoleColor = Color.WHITE;
    private boolean mDrawValues = true;

    public LineDataSet(List<Entry> entries, String label) {
        // The list is copied in this stub, so later changes to the caller's list go unseen, unlike
        // MPAndroidChart's data set, which keeps the list itself.
        mEntries = new ArrayList<>(entries);
        mLabel = label;
    }

    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    public void setCircleRadius(float radius) {
        mCircleRadius = radius;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    public void setCircleColorHole(int color) {
        mCircleHoleColor = color;
    }

    @Override
    public String getLabel() {
        return mLabel;
    }

    @Override
    public int getEntryCount() {
        return mEntries.size();
    }

    @Override
    public Entry getEntryForIndex(int index) {
        return mEntries.get(index);
    }

    @Override
    public int getColor() {
        return mColor;
    }

    @Override
    public float getLineWidth() {
        return mLineWidth;
    }

    @Override
    public float getCircleRadius() {
        return mCircleRadius;
    }

    @Override
    public int getCircleColor() {
        return mCircleColor;
    }

    @Override
    public int getCircleHoleColor() {
        return mCircleHoleColor;
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }
}
