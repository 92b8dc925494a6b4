// Stand-in for AChartEngine's GraphicalView, written for this project from the app's call sites.
// A View that keeps the dataset and renderer ChartFactory built it from, and draws nothing.
package org.achartengine;

import android.content.Context;
import android.view.View;

import org.achartengine.chart.BarChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class GraphicalView extends View {

    private final XYMultipleSeriesDataset mDataset;
    private final XYMultipleSeriesRenderer mRenderer;
    private final BarChart.Type mBarType;

    GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer,
                  BarChart.Type barType) {
        super(context);
        mDataset = dataset;
        mRenderer = renderer;
        mBarType = barType;
    }

    public XYMultipleSeriesDataset getDataset() {
        return mDataset;
    }

    public XYMultipleSeriesRenderer getRenderer() {
        return mRenderer;
    }

    /** The bar type for a bar chart; null for a line chart. */
    public BarChart.Type getBarType() {
        return mBarType;
    }
}
