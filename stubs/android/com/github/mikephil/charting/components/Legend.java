// Stand-in for MPAndroidChart's Legend (com.github.PhilJay:MPAndroidChart): the key of colours and
// line labels drawn under the chart when enabled.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
