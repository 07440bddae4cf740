package com.lanmero.vnhome.appinterface;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

/**
 * Chart axis formatter that prints values as whole numbers with grouping separators.
 */
public class IYaxisValueFormatter implements IAxisValueFormatter {
    private DecimalFormat mFormat;

    //format value with grouping separators
    public IYaxisValueFormatter() {
        // Pattern has no decimal part, so fractions are rounded away, e.g. 1234567.8 becomes
        // "1,234,568" in an English locale; the separator follows the default locale.
        mFormat = new DecimalFormat("###,###,###");
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // "value" represents the position of the label on the axis (x or y)
        return mFormat.format(value);
    }
}
