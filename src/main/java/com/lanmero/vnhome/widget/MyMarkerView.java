/*
 * A marker for an MPAndroidChart chart. refreshContent puts the highlighted entry's y value into
 * the layout's tvContent, and getOffset places the marker relative to the point.
 */
package com.lanmero.vnhome.widget;

import android.content.Context;
import android.widget.TextView;

import com.lanmero.vnhome.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.text.DecimalFormat;

/**
 * Chart marker that shows the picked point's amount, centred above the point.
 */
public class MyMarkerView extends MarkerView {
    private TextView tvContent;
    /**
     * Formats grouped whole numbers with no decimals, so 1234567.8 shows as 1,234,568. The
     * grouping sign follows the default locale.
     */
    private DecimalFormat mFormat = new DecimalFormat("###,###,###");

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The text is set before super, which measures and lays out the marker, so the marker's
        // size fits the new text.
        tvContent.setText(mFormat.format(e.getY()));
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // The negative half width shifts the marker left so it is centred on the point; the
        // negative height puts its bottom edge at the point.
        return new MPPointF(-(getWidth() / 2f), -getHeight());
    }
}
