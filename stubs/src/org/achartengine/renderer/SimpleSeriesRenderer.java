// Stand-in for AChartEngine's SimpleSeriesRenderer, written for this project from the app's call sites.
package org.achartengine.renderer;

import android.graphics.Paint.Align;

public class SimpleSeriesRenderer {

    /**
     * The colour starts at 0 here, while AChartEngine's series colour defaults to blue.
     */
    private int mColor;
    private boolean mDisplayChartValues;
    private float mChartValuesTextSize;
    private Align mChartValuesTextAlign;

    public void setColor(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }

    public void setDisplayChartValues(boolean display) {
        mDisplayChartValues = display;
    }

    public boolean isDisplayChartValues() {
        return mDisplayChartValues;
    }

    public void setChartValuesTextSize(float textSize) {
        mChartValuesTextSize = textSize;
    }

    public float getChartValuesTextSize() {
        return mChartValuesTextSize;
    }

    public void setChartValuesTextAlign(Align align) {
        mChartValuesTextAlign = align;
    }

    public Align getChartValuesTextAlign() {
        return mChartValuesTextAlign;
    }
}
