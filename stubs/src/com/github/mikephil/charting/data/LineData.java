// Stand-in for MPAndroidChart's LineData (v3.0.x API), written for this project from the app's call sites.
package com.github.mikephil.charting.data;

public class LineData extends ChartData<LineDataSet> {

    public LineData(LineDataSet... dataSets) {
        super(dataSets);
    }
}
