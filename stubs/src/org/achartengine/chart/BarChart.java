// Stand-in for AChartEngine's BarChart, written for this project from the app's call sites.
// The app uses only its Type, to ask ChartFactory for a bar chart.
package org.achartengine.chart;

public class BarChart {

    public enum Type {
        DEFAULT
    }
}
