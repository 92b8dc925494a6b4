// Stand-in for MPAndroidChart's IAxisValueFormatter (v3.0.x API), written for this project from the app's call sites.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {

    String getFormattedValue(float value, AxisBase axis);
}
