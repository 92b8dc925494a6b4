package fensaro.xqsmanager.util;

import android.graphics.Color;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * One common look for the pie charts, and a legend that lists exactly the entries it is given.
 */
public class PieChartStyleUtil {

    public static void UnifyStyle(PieChart mChart) {
        mChart.setUsePercentValues(false);//是否以百分比的形式展示
        mChart.getDescription().setEnabled(false);//是否隐藏右下角描述
        mChart.setExtraOffsets(0, 0, 0, 0);
        mChart.setDrawEntryLabels(false);//饼图内部不绘制文字
        mChart.setDragDecelerationFrictionCoef(0.95f);
        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.WHITE);
        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);
        mChart.setHoleRadius(58f);
        mChart.setTransparentCircleRadius(61f);
        mChart.setDrawCenterText(true);
        mChart.setRotationAngle(0);
        mChart.setRotationEnabled(false);//不可旋转
        mChart.setHighlightPerTapEnabled(true);
        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        // The legend stays on: updateLegendLable fills it with the callers' entries.
        Legend l = mChart.getLegend();
        l.setEnabled(true);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);
    }

    /**
     * Replaces the legend with one entry per given PieEntry, coloured like the slices, which
     * every caller colours with Constants.colors (repeating when there are more entries).
     */
    public static void updateLegendLable(PieChart mChart, List<PieEntry> entries) {
        List<LegendEntry> legendEntries = new ArrayList<LegendEntry>();
        for (int i = 0; i < entries.size(); i++) {
            int color = Constants.colors[i % Constants.colors.length];
            legendEntries.add(new LegendEntry(entries.get(i).getLabel(), Legend.LegendForm.DEFAULT,
                    Float.NaN, Float.NaN, null, color));
        }
        mChart.getLegend().setCustom(legendEntries);
    }
}
