// Stand-in for MPAndroidChart's LineChart (com.github.PhilJay:MPAndroidChart): a View that keeps
// its LineData, axes, legend and description, draws the lines plainly (axes with their labels and
// grid, each line with its circles) and reports a tapped value to its listener. It neither drags
// nor scales.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.text.DecimalFormat;

public class LineChart extends View {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData mData;
    private OnChartValueSelectedListener mListener;
    /**
     * Starts on in this stub, unlike MPAndroidChart, where the grey grid background stays off
     * until setDrawGridBackground(true) is called.
     */
    private boolean mDrawGridBackground = true;
    private boolean mTouchEnabled = true;
    private boolean mTouchDown;
    /**
     * Drag and scale start off in this stub and are never read, unlike MPAndroidChart, which
     * enables both by default and acts on them; pinch zoom starts off in both.
     */
    private boolean mDragEnabled;
    private boolean mScaleEnabled;
    private boolean mPinchZoom;
    // content area and value ranges of the last drawing, used to map taps back to values
    private float mLeft, mTop, mRight, mBottom, mXMin, mXMax, mYMin, mYMax;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAxisRight.setDrawGridLines(false);
    }

    public void setData(LineData data) {
        mData = data;
    }

    public LineData getData() {
        return mData;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mListener = listener;
    }

    /** Fills the area inside the axes with light grey. */
    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /** Taps pick values only while touch is enabled. */
    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    // This chart never drags or scales; the switches are kept as set.
    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    /** Forgets a touch in progress. */
    public void resetTracking() {
        mTouchDown = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mTouchDown = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP && mTouchDown) {
            mTouchDown = false;
            select(event.getX(), event.getY());
        }
        return true;
    }

    /** Picks the point drawn nearest to (x, y). */
    private void select(float x, float y) {
        if (mListener == null) {
            return;
        }
        // The nearest point wins however far the tap lands, and nothing marks it on the chart,
        // unlike MPAndroidChart, which ignores taps beyond its maximum highlight distance and
        // draws highlight lines at the picked value.
        Entry best = null;
        int bestSet = -1;
        double bestDistance = Double.MAX_VALUE;
        if (mData != null && mData.getEntryCount() > 0 && mRight > mLeft) {
            for (int s = 0; s < mData.getDataSets().size(); s++) {
                ILineDataSet set = mData.getDataSets().get(s);
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    double d = Math.hypot(px(e.getX()) - x, py(e.getY()) - y);
                    if (d < bestDistance) {
                        bestDistance = d;
                        best = e;
                        bestSet = s;
                    }
                }
            }
        }
        if (best == null) {
            mListener.onNothingSelected();
        } else {
            mListener.onValueSelected(best, new Highlight(best.getX(), best.getY(), bestSet));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        if (mData == null || mData.getEntryCount() == 0) {
            mPaint.setColor(Color.GRAY);
            mPaint.setTextSize(12 * density);
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        // The description is never drawn in this stub, unlike MPAndroidChart, which draws its text
        // in a corner of the chart while it is enabled.
        float gap = 4 * density;
        mXMin = mData.getXMin();
        mXMax = Math.max(mData.getXMax(), mXMin + 1e-3f);
        float[] yLabels = axisValues(mAxisLeft.isStartAtZero() ? 0 : mData.getYMin(), mData.getYMax(), mAxisLeft, true);
        mYMin = yLabels[0];
        mYMax = yLabels[yLabels.length - 1];
        float[] xLabels = axisValues(mXMin, mXMax, mXAxis, false);

        mLeft = gap + labelsWidth(mAxisLeft, yLabels, density);
        mRight = getWidth() - gap - labelsWidth(mAxisRight, yLabels, density);
        mTop = gap;
        mBottom = getHeight() - gap;
        float lineHeight = 12 * density + gap;
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                mBottom -= lineHeight;
            } else {
                mTop += lineHeight;
            }
        }
        if (mLegend.isEnabled()) {
            mBottom -= lineHeight;
        }

        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mLeft, mTop, mRight, mBottom, mPaint);
        }
        drawYAxis(canvas, mAxisLeft, yLabels, true, density);
        drawYAxis(canvas, mAxisRight, yLabels, false, density);
        drawXAxis(canvas, xLabels, density);
        drawLines(canvas, density);
        if (mLegend.isEnabled()) {
            drawLegend(canvas, density);
        }
    }

    private void drawXAxis(Canvas canvas, float[] labels, float density) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float edge = bottom ? mBottom : mTop;
        for (float value : labels) {
            float x = px(value);
            if (mXAxis.isDrawGridLinesEnabled()) {
                canvas.drawLine(x, mTop, x, mBottom, gridPaint(mXAxis, density));
            }
            if (mXAxis.isDrawLabelsEnabled()) {
                textPaint(mXAxis, density, Paint.Align.CENTER);
                canvas.drawText(mXAxis.getFormattedLabel(value), x,
                        bottom ? edge + 4 * density + mPaint.getTextSize() : edge - 4 * density, mPaint);
            }
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            canvas.drawLine(mLeft, edge, mRight, edge, linePaint(density));
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float[] labels, boolean left, float density) {
        if (!axis.isEnabled()) {
            return;
        }
        boolean outside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        float edge = left ? mLeft : mRight;
        float gap = 4 * density;
        for (float value : labels) {
            float y = py(value);
            if (axis.isDrawGridLinesEnabled()) {
                canvas.drawLine(mLeft, y, mRight, y, gridPaint(axis, density));
            }
            if (axis.isDrawLabelsEnabled()) {
                textPaint(axis, density, left == outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
                canvas.drawText(axis.getFormattedLabel(value), left == outside ? edge - gap : edge + gap,
                        y + mPaint.getTextSize() / 3, mPaint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            canvas.drawLine(edge, mTop, edge, mBottom, linePaint(density));
        }
    }

    private void drawLines(Canvas canvas, float density) {
        for (ILineDataSet set : mData.getDataSets()) {
            if (set.getEntryCount() == 0) {
                continue;
            }
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (i == 0) {
                    path.moveTo(px(e.getX()), py(e.getY()));
                } else {
                    path.lineTo(px(e.getX()), py(e.getY()));
                }
            }
            mPaint.setPathEffect(null);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(set.getLineWidth() * density);
            mPaint.setColor(set.getColor());
            canvas.drawPath(path, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float radius = set.getCircleRadius() * density;
                mPaint.setColor(set.getCircleColor());
                canvas.drawCircle(px(e.getX()), py(e.getY()), radius, mPaint);
                mPaint.setColor(set.getCircleHoleColor());
                canvas.drawCircle(px(e.getX()), py(e.getY()), radius / 2, mPaint);
                if (set.isDrawValuesEnabled()) {
                    mPaint.setColor(Color.BLACK);
                    mPaint.setTextSize(9 * density);
                    mPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(new DecimalFormat("#,##0.##").format(e.getY()), px(e.getX()),
                            py(e.getY()) - radius - 2 * density, mPaint);
                }
            }
        }
    }

    private void drawLegend(Canvas canvas, float density) {
        float x = mLeft;
        float y = getHeight() - 4 * density;
        float box = 8 * density;
        for (ILineDataSet set : mData.getDataSets()) {
            if (set.getLabel() == null || set.getLabel().isEmpty()) {
                continue;
            }
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getColor());
            canvas.drawRect(x, y - box, x + box, y, mPaint);
            textPaint(mLegend.getTextColor(), mLegend.getTextSize(), density, Paint.Align.LEFT);
            canvas.drawText(set.getLabel(), x + box + 4 * density, y, mPaint);
            x += box + 12 * density + mPaint.measureText(set.getLabel());
        }
    }

    /**
     * The label values of an axis over [min, max]: forced, exactly the label count, evenly spaced;
     * else round steps (1, 2 or 5 times a power of ten, at least the granularity) for at most the
     * label count. With extend, the first and last values take in min and max (a value axis grows
     * to whole steps); without, they lie within.
     */
    private static float[] axisValues(float min, float max, AxisBase axis, boolean extend) {
        if (max <= min) {
            max = min + 1;
        }
        int count = axis.getLabelCount();
        double step = (max - min) / (count - 1.0);
        double first = min;
        if (!axis.isForceLabelsEnabled()) {
            double raw = Math.max(step, axis.getGranularity());
            double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
            double normal = raw / magnitude;
            step = (normal <= 1 ? 1 : normal <= 2 ? 2 : normal <= 5 ? 5 : 10) * magnitude;
            first = extend ? Math.floor(min / step) * step : Math.ceil(min / step - 1e-6) * step;
            double last = extend ? Math.ceil(max / step) * step : Math.floor(max / step + 1e-6) * step;
            count = (int) Math.round((last - first) / step) + 1;
        }
        float[] values = new float[count];
        for (int i = 0; i < count; i++) {
            values[i] = (float) (first + i * step);
        }
        return values;
    }

    private float labelsWidth(YAxis axis, float[] labels, float density) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()
                || axis.getLabelPosition() != YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            return 0;
        }
        textPaint(axis, density, Paint.Align.LEFT);
        float width = 0;
        for (float value : labels) {
            width = Math.max(width, mPaint.measureText(axis.getFormattedLabel(value)));
        }
        return width + 4 * density;
    }

    private float px(float x) {
        return mLeft + (x - mXMin) / (mXMax - mXMin) * (mRight - mLeft);
    }

    private float py(float y) {
        return mBottom - (y - mYMin) / (mYMax - mYMin) * (mBottom - mTop);
    }

    private void textPaint(AxisBase axis, float density, Paint.Align align) {
        textPaint(axis.getTextColor(), axis.getTextSize(), density, align);
    }

    private void textPaint(int color, float size, float density, Paint.Align align) {
        mPaint.setPathEffect(null);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(color);
        mPaint.setTextSize(size * density);
        mPaint.setTextAlign(align);
    }

    private Paint gridPaint(AxisBase axis, float density) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.LTGRAY);
        mPaint.setStrokeWidth(density);
        mPaint.setPathEffect(axis.getGridDashPathEffect());
        return mPaint;
    }

    private Paint linePaint(float density) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.GRAY);
        mPaint.setStrokeWidth(density);
        mPaint.setPathEffect(null);
        return mPaint;
    }
}
