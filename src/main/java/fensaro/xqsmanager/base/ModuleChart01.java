/*
 * Produces a line-chart renderer and its dataset for AChartEngine from a two-dimensional value
 * array. getLineDataset turns row i into series i with point j at x = j + 1, and getLineRenderer
 * adds one line renderer per colour plus text labels at those same x positions, so colours, titles
 * and value rows must agree in count. maxValue sets the top of the y axis, and mXAxisMax the right
 * end of the x axis.
 */
package fensaro.xqsmanager.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint.Align;

import fensaro.xqsmanager.R;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Line-chart variant where each title has its own row of values, value[i][j], rather than sharing
 * one array.
 */
public class ModuleChart01 {

	private String []titles;
	private String [] xLabel;
	private double [][] value;
	private int [] colors;
	private double mXAxisMax;
	private Context context;
	public ModuleChart01(Context context, String[] titles, String[] xLabel, double[][] value, double mXAxisMax, int[] colors) {
		this.context = context;
		this.titles = titles;
		this.xLabel = xLabel;
		this.value = value;
		this.mXAxisMax = mXAxisMax;
		this.colors = colors;
	}

	
	public XYMultipleSeriesRenderer getLineRenderer(double maxValue) {
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		renderer.setLabelsTextSize(context.getResources().getDimension(R.dimen.labels_size));
		renderer.setLegendTextSize(context.getResources().getDimension(R.dimen.labels_size));
		renderer.setXLabels(0);
		renderer.setMargins(new int[] { 20, 80, 40, 0 });

		renderer.setXAxisMin(0.5);
		renderer.setXAxisMax(mXAxisMax);
		renderer.setYAxisMin(0);
		renderer.setYAxisMax(maxValue);
		renderer.setYLabels(10);
		renderer.setGridColor(context.getResources().getColor(R.color.gray));
		renderer.setShowGrid(true);
		renderer.setZoomButtonsVisible(false);
		renderer.setYLabelsAlign(Align.RIGHT);
		renderer.setAxesColor(Color.DKGRAY);
		renderer.setLabelsColor(Color.BLACK);
		// Beyond 12 labels the chart pans horizontally up to x = 18; with 12 or fewer it stays
		// fixed.
		if (xLabel.length > 12) {
			renderer.setPanEnabled(true, false);
			renderer.setPanLimits(new double[] { 0, 18, 0, 0 });
		} else {
			renderer.setPanEnabled(false, false);
		}
		renderer.setZoomEnabled(false, false);
		renderer.setApplyBackgroundColor(true);
		renderer.setMarginsColor(Color.WHITE);

		// Long labels tilt to -45 degrees; a long first label sets padding 40 and each later long
		// label sets 10, so the last one decides. For "Monday", "Tue" padding stays 40; for
		// "Monday", "Tuesday" it ends at 10.
		for (int i = 0; i < xLabel.length; i++) {

			if (xLabel[i].length() > 4) {
				renderer.setXLabelsAngle(-45);
				if(i == 0){
					renderer.setXLabelsPadding(40);
				}else{
					renderer.setXLabelsPadding(10);
				}
				
			}
		}
		renderer.setInScroll(true);

		// One line renderer per colour. The number of colours should equal the number of
		// titles, as ChartFactory pairs them by index.
		for (int color : colors) {
			XYSeriesRenderer r = new XYSeriesRenderer();
			r.setColor(color);
			r.setLineWidth(5);
			r.setDisplayChartValues(true);
			r.setDisplayChartValuesDistance(20);
			r.setChartValuesTextSize(35);
			r.setChartValuesSpacing(30);
			r.setChartValuesTextAlign(Align.LEFT);
			renderer.addSeriesRenderer(r);
		}
		for (int i = 0; i < xLabel.length; i++) {
			renderer.addXTextLabel(i + 1, xLabel[i]);
		}
		return renderer;

	}

	
	public XYMultipleSeriesDataset getLineDataset() {
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		for (int i = 0; i < titles.length; i++) {
			XYSeries series = new XYSeries(titles[i]);
			for (int j = 0; j < xLabel.length; j++) {
				// The value array needs titles.length rows, each with at least xLabel.length
				// entries, or this throws ArrayIndexOutOfBoundsException.
				series.add(j + 1, value[i][j]);
			}
			dataset.addSeries(series);
		}

		return dataset;
	}

}
