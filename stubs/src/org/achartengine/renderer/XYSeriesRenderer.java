// Stand-in for AChartEngine's XYSeriesRenderer, written for this project from the app's call sites.
package org.achartengine.renderer;

public class XYSeriesRenderer extends SimpleSeriesRenderer {

    /**
     * The line width starts at 0 here, while AChartEngine's line width defaults to 1.
     */
    private float mLineWidth;
    private int mDisplayChartValuesDistance;
    private float mChartValuesSpacing;

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void setDisplayChartValuesDistance(int distance) {
        mDisplayChartValuesDistance = distance;
    }

    public int getDisplayChartValuesDistance() {
        return mDisplayChartValuesDistance;
    }

    public void setChartValuesSpacing(float spacing) {
        mChartValuesSpacing = spacing;
    }

    public float getChartValuesSpacing() {
        return mChartValuesSpacing;
    }
}
