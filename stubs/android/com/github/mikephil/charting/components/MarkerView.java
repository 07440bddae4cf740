// Stand-in for MPAndroidChart's MarkerView (com.github.PhilJay:MPAndroidChart): a small view made
// from a layout that shows a picked value; subclasses fill it in refreshContent.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class MarkerView extends RelativeLayout {
    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
        measureAndLayout();
    }

    /** Called with the picked value; re-measures the view for the content a subclass has just set. */
    public void refreshContent(Entry e, Highlight highlight) {
        measureAndLayout();
    }

    /** Where the view is drawn relative to the picked point. */
    public MPPointF getOffset() {
        // Always a new (0, 0) point in this stub, unlike MPAndroidChart's MarkerView, which
        // returns an offset that setOffset can change.
        return new MPPointF(0, 0);
    }

    private void measureAndLayout() {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        measure(unspecified, unspecified);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }
}
