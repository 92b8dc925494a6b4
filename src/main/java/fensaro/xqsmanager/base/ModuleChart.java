/*
 * Builds AChartEngine renderers and datasets for bar, line and pie-style category charts from the
 * arrays given to the constructor. Each bar or line renderer method pairs with a dataset method,
 * and the series count of a renderer and its dataset must match for the chart to draw. Both
 * datasets place point j at x = j + 1, the positions where the renderers put the xLabel text
 * labels. The category pair takes its colours and counts as arguments but still reads slice names
 * from the titles field.
 */
package fensaro.xqsmanager.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint.Align;

import fensaro.xqsmanager.R;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class ModuleChart {
	private String []titles;
	private String [] xLabel;
	/**
	 * Shared y values indexed by label position; the bar and line datasets read value[j] for each
	 * xLabel j, so it needs at least xLabel.length entries.
	 */
	private double [] value;
	private int [] colors;
	/**
	 * Right end of the line chart's x axis; getBarRenderer does not use it and fixes its axis at
	 * 7.5.
	 */
	private double mXAxisMax;
	private Context context;
	

	public ModuleChart(Context context, String[] titles, String[] xLabel, double[] value, double mXAxisMax, int[] colors) {
		this.context = context;
		this.titles = titles;
		this.xLabel = xLabel;
		this.value = value;
		this.mXAxisMax = mXAxisMax;
		this.colors = colors;
		
	}
	/**
	 * The y axis runs from 0 to maxValue with ten labels, and the x window spans 0.5 to 7.5, so
	 * about seven bars, at x = 1..7, are visible at once and the rest are reached by horizontal
	 * panning.
	 */
	public XYMultipleSeriesRenderer getBarRenderer(double maxValue) {
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		renderer.setLabelsTextSize(context.getResources().getDimension(R.dimen.labels_size));
		renderer.setLegendTextSize(context.getResources().getDimension(R.dimen.labels_size));
		// Margins are top, left, bottom and right in pixels; only the bottom one comes from a
		// dimension resource.
		int[] margins = new int[] {50, 80, (int) context.getResources().getDimension(R.dimen.margin_chart), 0};
		renderer.setMargins(margins);
		renderer.setXAxisMin(0.5);
		renderer.setXAxisMax(7.5);
		renderer.setYAxisMin(0);
		renderer.setYAxisMax(maxValue);
		renderer.setYLabels(10);
		// Zero numeric x labels, so only the text labels added at the end are drawn on the x axis.
		renderer.setXLabels(0);
		renderer.setGridColor(context.getResources().getColor(R.color.gray));
		renderer.setShowGrid(true);
		renderer.setLabelsColor(context.getResources().getColor(R.color.light_gray));
		renderer.setYLabelsAlign(Align.RIGHT, 0);
		renderer.setDisplayChartValues(true);
		renderer.setBarSpacing(0.2);
		renderer.setZoomButtonsVisible(false);

		// Both branches allow horizontal-only panning and differ only in the right pan limit:
		// value.length + 2 beyond 12 labels, value.length + 1 otherwise. With 10 values and 10
		// labels the window can pan to x = 11.
		if (xLabel.length > 12) {
			renderer.setPanEnabled(true, false);
			renderer.setPanLimits(new double[] { 0, value.length+2, 0, 0 });
		} else {
			renderer.setPanEnabled(true, false);
			renderer.setPanLimits(new double[] { 0, value.length+1, 0, 0 });
		}

		renderer.setBarWidth(UIUtil.dip2px(context, 20));
		renderer.setZoomEnabled(false, false);

		renderer.setApplyBackgroundColor(true);
		renderer.setMarginsColor(Color.WHITE);
		renderer.setYLabelsPadding(5);
		// Angle and padding apply to all labels, so the angle stays 45 once any label exceeds four
		// characters, while the padding comes from the last label. For "Mon", "Thursday", "Fri"
		// the angle is 45 and the padding 25.
		for (int i = 0; i < xLabel.length; i++) {
			if (xLabel[i].length() > 4) {
				renderer.setXLabelsAngle(45);
				renderer.setXLabelsPadding(10);
			} else {
				renderer.setXLabelsPadding(25);
			}

		}
		renderer.setInScroll(true);
		renderer.setXLabels(0);

		// One series renderer per title, matching the series built by the dataset methods.
		// Colours cycle, so 3 titles with 2 colours use colors[0], colors[1], colors[0]. An empty
		// colors array throws ArithmeticException here.
		for (int i = 0; i < titles.length; i++) {
			SimpleSeriesRenderer r = new SimpleSeriesRenderer();
			r.setColor(colors[i%colors.length]);
			r.setDisplayChartValues(true);
			r.setChartValuesTextSize(35);
			r.setChartValuesTextAlign(Align.CENTER);
			renderer.addSeriesRenderer(r);
		}

		for (int i = 0; i < xLabel.length; i++) {
			renderer.addXTextLabel(i + 1, xLabel[i]);
		}
		return renderer;

	}

	/**
	 * Every title gets a series filled from the same value entries, so the bar series differ only
	 * in title; an empty titles array yields an empty dataset.
	 */
	public XYMultipleSeriesDataset getBarDataset() {
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		for (int i = 0; i < titles.length; i++) {
			CategorySeries categorySeries = new CategorySeries(titles[i]);
			for (int j = 0; j < xLabel.length; j++) {
				categorySeries.add(value[j]);
			}

			dataset.addSeries(categorySeries.toXYSeries());
		}

		return dataset;
	}
	/**
	 * Line version of getBarRenderer, with the x axis running from 0.5 to mXAxisMax. Beyond 12
	 * labels it pans horizontally up to x = 32; otherwise panning is off.
	 */
	public XYMultipleSeriesRenderer getLineRenderer(double maxValue) {
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		renderer.setLabelsTextSize(context.getResources().getDimension(R.dimen.labels_size));
		renderer.setLegendTextSize(context.getResources().getDimension(R.dimen.labels_size));
		renderer.setXLabels(0);
		renderer.setMargins(new int[] { 20, 80, 40, 0 });
		renderer.setYLabelsAlign(Align.RIGHT);
		renderer.setXAxisMin(0.5);
		renderer.setXAxisMax(mXAxisMax);
		renderer.setYAxisMin(0);
		renderer.setYAxisMax(maxValue);
		renderer.setYLabels(10);
		renderer.setAxesColor(context.getResources().getColor(R.color.light_gray));
		renderer.setGridColor(context.getResources().getColor(R.color.gray));
		renderer.setShowGrid(true);
		renderer.setLabelsColor(Color.BLACK);
		renderer.setYLabelsPadding(3);
		// Short labels leave padding at the renderer default here, so padding is 10 only when some
		// label exceeds four characters.
		for (int i = 0; i < xLabel.length; i++) {
			if (xLabel[i].length() > 4) {
				renderer.setXLabelsAngle(45);
				renderer.setXLabelsPadding(10);
			}
		}
		renderer.setZoomButtonsVisible(false);
		if (xLabel.length > 12) {
			renderer.setPanEnabled(true, false);
			renderer.setPanLimits(new double[] { 0, 32, 0, 0 });
		} else {
			renderer.setPanEnabled(false, false);
		}
		renderer.setZoomEnabled(false, false);
		renderer.setApplyBackgroundColor(true);
		renderer.setMarginsColor(Color.WHITE);
		renderer.setInScroll(true);
		// One series renderer per colour, not per title. ChartFactory expects as many series
		// renderers as dataset series, so colors should match titles in length.
		for (int color : colors) {
			XYSeriesRenderer r = new XYSeriesRenderer();
			r.setColor(color);
			r.setLineWidth(5);
			r.setDisplayChartValues(true);
			r.setDisplayChartValuesDistance(20);
			r.setChartValuesTextSize(35);
			r.setChartValuesTextAlign(Align.LEFT);
			renderer.addSeriesRenderer(r);
		}
		// These replace the axis and label colours set above, so the chart draws dark grey axes
		// and light grey labels.
		renderer.setAxesColor(Color.DKGRAY);
		renderer.setLabelsColor(Color.LTGRAY);
		for (int i = 0; i < xLabel.length; i++) {
			renderer.addXTextLabel(i + 1, xLabel[i]);
		}
		return renderer;
	}

	/**
	 * Point j of every series is (j + 1, value[j]), so all series hold the same points.
	 */
	public XYMultipleSeriesDataset getLineDataset() {
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		for (int i = 0; i < titles.length; i++) {
			XYSeries series = new XYSeries(titles[i]);
			for (int j = 0; j < xLabel.length; j++) {
				series.add(j + 1, value[j]);
			}
			dataset.addSeries(series);
		}

		return dataset;
	}
	/**
	 * The colors argument shadows the field; slice i takes colors[i], so it needs one entry per
	 * count passed to buildCategoryDataset.
	 */
	public DefaultRenderer buildCategoryRenderer(int[] colors) {
		DefaultRenderer renderer = new DefaultRenderer();
		renderer.setLabelsTextSize(context.getResources().getDimension(R.dimen.labels_size));
		renderer.setLegendTextSize(context.getResources().getDimension(R.dimen.labels_size));
		renderer.setZoomEnabled(true);
		renderer.setChartTitleTextSize(20);
		renderer.setDisplayValues(false);
		renderer.setShowLabels(true);
		renderer.setFitLegend(true);
		renderer.setZoomButtonsVisible(false);
		renderer.setApplyBackgroundColor(true);
		renderer.setBackgroundColor(Color.TRANSPARENT);
		renderer.setLabelsColor(Color.BLACK);
		renderer.setInScroll(true);
		renderer.setPanEnabled(false);
		renderer.setClickEnabled(true);
		renderer.setStartAngle(180);
		renderer.setFitLegend(true);
		renderer.setShowLegend(false);
		for (int color : colors) {
			SimpleSeriesRenderer r = new SimpleSeriesRenderer();
			r.setColor(color);
			renderer.addSeriesRenderer(r);
		}
		return renderer;
	}
	public CategorySeries buildCategoryDataset(String title, double[] counts) {
		CategorySeries series = new CategorySeries(title);
		for (int i = 0; i < counts.length; i++) {
			// The slice label is titles[i] joined with the raw count and a percent sign. For
			// example, "X" and 12.5 give "X12.5%". The titles array needs at least counts.length
			// entries.
			series.add(titles[i] + counts[i] + "%", counts[i]);
			
		}
		return series;
	}

}
