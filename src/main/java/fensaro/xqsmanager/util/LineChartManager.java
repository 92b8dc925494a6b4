/*
 * Styles the chart once, in the constructor. The chart takes no touch, drag or zoom, and shows a
 * line-form legend, with placeholder text when it has no data. Only the left y axis shows,
 * starting at zero, with whole-number x labels at the bottom. The y values animate in over 2.5
 * seconds.
 */
package fensaro.xqsmanager.util;

import android.graphics.Color;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * Applies the standard line-chart style (the same as GoldFragment's) to the chart it is given.
 */
public class LineChartManager {

    public LineChartManager(LineChart lineChart) {
        lineChart.setBackgroundColor(Color.TRANSPARENT);
        lineChart.setDrawGridBackground(false);
        // This colour only shows if grid background drawing is turned on again later.
        lineChart.setGridBackgroundColor(Color.argb(112, 255, 255, 255));

        lineChart.setTouchEnabled(false); // 设置是否可以触摸
        lineChart.setDragEnabled(false);// 是否可以拖拽
        lineChart.setScaleEnabled(false);// 是否可以缩放
        lineChart.setPinchZoom(false);

        lineChart.getDescription().setEnabled(false);

        lineChart.getLegend().setEnabled(true);
        lineChart.getLegend().setFormSize(20f);
        lineChart.getLegend().setFormLineWidth(1f);
        lineChart.getLegend().setForm(Legend.LegendForm.LINE);
        // This text shows while the chart has no data.
        lineChart.setNoDataText("网络不好，请刷新数据显示!");

        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The cast truncates toward zero, so 3.7 shows as "3" and -0.5 as "0".
                return "" + (int) value;
            }
        });
        // Leaves two x units of space after the last value, so the last point is not drawn on the
        // chart's right edge.
        xAxis.setSpaceMax(2f);
        xAxis.setDrawGridLines(false);
        xAxis.setAvoidFirstLastClipping(true);
        //设置不显示右侧Y轴
        lineChart.getAxisRight().setEnabled(false);
        lineChart.getAxisLeft().setStartAtZero(true);
        lineChart.animateY(2500);
    }
}
