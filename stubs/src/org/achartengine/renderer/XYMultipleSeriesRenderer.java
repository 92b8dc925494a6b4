// Stand-in for AChartEngine's XYMultipleSeriesRenderer, written for this project from the app's call sites.
// It holds the axis settings, x text labels and series renderers it is given.
package org.achartengine.renderer;

import android.graphics.Paint.Align;

import java.util.LinkedHashMap;
import java.util.Map;

public class XYMultipleSeriesRenderer extends DefaultRenderer {

    private final Map<Double, String> mXTextLabels = new LinkedHashMap<Double, String>();
    /**
     * This stays null until it is set, while AChartEngine starts with default margins.
     */
    private int[] mMargins;
    private int mMarginsColor;
    /**
     * The axis limits here start at 0 and hold one value each. AChartEngine keeps them per y axis
     * and treats an unset limit as one to fit to the data, and this stub cannot tell an unset
     * limit from a real 0.
     */
    private double mXAxisMin;
    private double mXAxisMax;
    private double mYAxisMin;
    private double mYAxisMax;
    /**
     * The label counts start at 0 here, while AChartEngine defaults to 5 for each axis.
     */
    private int mXLabels;
    private int mYLabels;
    private int mGridColor;
    private boolean mShowGrid;
    private int mAxesColor;
    private Align mYLabelsAlign;
    private boolean mDisplayChartValues;
    private double mBarSpacing;
    private float mBarWidth;
    /**
     * The per-axis zoom and pan flags start false here, while AChartEngine defaults them to on.
     */
    private boolean mZoomXEnabled;
    private boolean mZoomYEnabled;
    private boolean mPanXEnabled;
    private boolean mPanYEnabled;
    private double[] mPanLimits;
    private float mYLabelsPadding;
    private float mXLabelsAngle;
    private float mXLabelsPadding;

    public void addXTextLabel(double x, String text) {
        mXTextLabels.put(x, text);
    }

    public String getXTextLabel(Double x) {
        return mXTextLabels.get(x);
    }

    public Double[] getXTextLabelLocations() {
        return mXTextLabels.keySet().toArray(new Double[0]);
    }

    public void setMargins(int[] margins) {
        mMargins = margins;
    }

    public int[] getMargins() {
        return mMargins;
    }

    public void setMarginsColor(int color) {
        mMarginsColor = color;
    }

    public int getMarginsColor() {
        return mMarginsColor;
    }

    public void setXAxisMin(double min) {
        mXAxisMin = min;
    }

    public double getXAxisMin() {
        return mXAxisMin;
    }

    public void setXAxisMax(double max) {
        mXAxisMax = max;
    }

    public double getXAxisMax() {
        return mXAxisMax;
    }

    public void setYAxisMin(double min) {
        mYAxisMin = min;
    }

    public double getYAxisMin() {
        return mYAxisMin;
    }

    public void setYAxisMax(double max) {
        mYAxisMax = max;
    }

    public double getYAxisMax() {
        return mYAxisMax;
    }

    public void setXLabels(int xLabels) {
        mXLabels = xLabels;
    }

    public int getXLabels() {
        return mXLabels;
    }

    public void setYLabels(int yLabels) {
        mYLabels = yLabels;
    }

    public int getYLabels() {
        return mYLabels;
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public int getGridColor() {
        return mGridColor;
    }

    public void setShowGrid(boolean showGrid) {
        mShowGrid = showGrid;
    }

    public boolean isShowGrid() {
        return mShowGrid;
    }

    public void setAxesColor(int color) {
        mAxesColor = color;
    }

    public int getAxesColor() {
        return mAxesColor;
    }

    public void setYLabelsAlign(Align align) {
        mYLabelsAlign = align;
    }

    /** The app has one y axis; the axis index is not kept. */
    public void setYLabelsAlign(Align align, int scale) {
        mYLabelsAlign = align;
    }

    public Align getYLabelsAlign() {
        return mYLabelsAlign;
    }

    public void setDisplayChartValues(boolean display) {
        mDisplayChartValues = display;
    }

    public boolean isDisplayChartValues() {
        return mDisplayChartValues;
    }

    public void setBarSpacing(double spacing) {
        mBarSpacing = spacing;
    }

    public double getBarSpacing() {
        return mBarSpacing;
    }

    public void setBarWidth(float width) {
        mBarWidth = width;
    }

    public float getBarWidth() {
        return mBarWidth;
    }

    public void setZoomEnabled(boolean enabledX, boolean enabledY) {
        mZoomXEnabled = enabledX;
        mZoomYEnabled = enabledY;
    }

    public boolean isZoomXEnabled() {
        return mZoomXEnabled;
    }

    public boolean isZoomYEnabled() {
        return mZoomYEnabled;
    }

    public void setPanEnabled(boolean enabledX, boolean enabledY) {
        mPanXEnabled = enabledX;
        mPanYEnabled = enabledY;
    }

    public boolean isPanXEnabled() {
        return mPanXEnabled;
    }

    public boolean isPanYEnabled() {
        return mPanYEnabled;
    }

    public void setPanLimits(double[] panLimits) {
        mPanLimits = panLimits;
    }

    public double[] getPanLimits() {
        return mPanLimits;
    }

    public void setYLabelsPadding(float padding) {
        mYLabelsPadding = padding;
    }

    public float getYLabelsPadding() {
        return mYLabelsPadding;
    }

    public void setXLabelsAngle(float angle) {
        mXLabelsAngle = angle;
    }

    public float getXLabelsAngle() {
        return mXLabelsAngle;
    }

    public void setXLabelsPadding(float padding) {
        mXLabelsPadding = padding;
    }

    public float getXLabelsPadding() {
        return mXLabelsPadding;
    }
}
