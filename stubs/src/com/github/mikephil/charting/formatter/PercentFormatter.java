// Stand-in for MPAndroidChart's PercentFormatter (v3.0.x API), written for this project from the app's call sites.
// The app only hands it to PieData.setValueFormatter; this stand-in draws no values, so it holds nothing.
package com.github.mikephil.charting.formatter;

public class PercentFormatter {
}
