// Stand-in for MPAndroidChart's MPPointF (v3.0.x API), written for this project from the app's call sites.
package com.github.mikephil.charting.utils;

public class MPPointF {

    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
