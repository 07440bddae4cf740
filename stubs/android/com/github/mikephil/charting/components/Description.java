// Stand-in for MPAndroidChart's Description (com.github.PhilJay:MPAndroidChart): the chart's
// description text; this chart has no text set for it, so there is nothing but the switch.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
