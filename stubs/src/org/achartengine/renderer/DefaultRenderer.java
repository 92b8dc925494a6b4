// Stand-in for AChartEngine's DefaultRenderer, written for this project from the app's call sites.
// It holds the settings and series renderers it is given.
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.List;

public class DefaultRenderer {

    private final List<SimpleSeriesRenderer> mRenderers = new ArrayList<SimpleSeriesRenderer>();
    /**
     * Text sizes start at 0 here, while AChartEngine starts them at nonzero sizes, such as 10 for
     * labels.
     */
    private float mLabelsTextSize;
    private float mLegendTextSize;
    private float mChartTitleTextSize;
    private boolean mZoomEnabled;
    private boolean mZoomButtonsVisible;
    private boolean mPanEnabled;
    private boolean mDisplayValues;
    /**
     * The flags here start false, as Java leaves them. In AChartEngine, labels, legend, zoom and
     * pan default to on, so a chart that never sets them shows none of them with this stub.
     */
    private boolean mShowLabels;
    private boolean mShowLegend;
    private boolean mFitLegend;
    private boolean mApplyBackgroundColor;
    private int mBackgroundColor;
    private int mLabelsColor;
    private boolean mInScroll;
    private boolean mClickEnabled;
    private float mStartAngle;

    public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
        mRenderers.add(renderer);
    }

    public int getSeriesRendererCount() {
        return mRenderers.size();
    }

    public SimpleSeriesRenderer getSeriesRendererAt(int index) {
        return mRenderers.get(index);
    }

    public void setLabelsTextSize(float textSize) {
        mLabelsTextSize = textSize;
    }

    public float getLabelsTextSize() {
        return mLabelsTextSize;
    }

    public void setLegendTextSize(float textSize) {
        mLegendTextSize = textSize;
    }

    public float getLegendTextSize() {
        return mLegendTextSize;
    }

    public void setChartTitleTextSize(float textSize) {
        mChartTitleTextSize = textSize;
    }

    public float getChartTitleTextSize() {
        return mChartTitleTextSize;
    }

    public void setZoomEnabled(boolean enabled) {
        mZoomEnabled = enabled;
    }

    public boolean isZoomEnabled() {
        return mZoomEnabled;
    }

    public void setZoomButtonsVisible(boolean visible) {
        mZoomButtonsVisible = visible;
    }

    public boolean isZoomButtonsVisible() {
        return mZoomButtonsVisible;
    }

    public void setPanEnabled(boolean enabled) {
        mPanEnabled = enabled;
    }

    public boolean isPanEnabled() {
        return mPanEnabled;
    }

    public void setDisplayValues(boolean display) {
        mDisplayValues = display;
    }

    public boolean isDisplayValues() {
        return mDisplayValues;
    }

    public void setShowLabels(boolean showLabels) {
        mShowLabels = showLabels;
    }

    public boolean isShowLabels() {
        return mShowLabels;
    }

    public void setShowLegend(boolean showLegend) {
        mShowLegend = showLegend;
    }

    public boolean isShowLegend() {
        return mShowLegend;
    }

    public void setFitLegend(boolean fit) {
        mFitLegend = fit;
    }

    public boolean isFitLegend() {
        return mFitLegend;
    }

    public void setApplyBackgroundColor(boolean apply) {
        mApplyBackgroundColor = apply;
    }

    public boolean isApplyBackgroundColor() {
        return mApplyBackgroundColor;
    }

    public void setBackgroundColor(int color) {
        mBackgroundColor = color;
    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    public void setLabelsColor(int color) {
        mLabelsColor = color;
    }

    public int getLabelsColor() {
        return mLabelsColor;
    }

    public void setInScroll(boolean inScroll) {
        mInScroll = inScroll;
    }

    public boolean isInScroll() {
        return mInScroll;
    }

    public void setClickEnabled(boolean enabled) {
        mClickEnabled = enabled;
    }

    public boolean isClickEnabled() {
        return mClickEnabled;
    }

    public void setStartAngle(float startAngle) {
        mStartAngle = startAngle;
    }

    public float getStartAngle() {
        return mStartAngle;
    }
}
