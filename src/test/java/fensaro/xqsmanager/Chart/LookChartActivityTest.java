package fensaro.xqsmanager.Chart;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fantasy.doubledatepicker.DoubleDateSelectDialog;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import fensaro.xqsmanager.AppTestSupport;
import fensaro.xqsmanager.HomeActiivty;
import fensaro.xqsmanager.R;
import replacement.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J17: the car-origin report, opened from the reports tab, for the default and a picked date range. */
@RunWith(RobolectricTestRunner.class)
public class LookChartActivityTest {

    @Test
    public void showsInAndOutOfProvinceCarsForTheRangeAndAMessageForAnEmptyOne() throws Exception {
        ReplacementServer server = AppTestSupport.startServer();
        Intent intent = AppTestSupport.login("viewer", "viewer123");
        HomeActiivty home = Robolectric.buildActivity(HomeActiivty.class, intent).setup().get();
        home.findViewById(R.id.rg_main_statement).performClick();
        assertTrue(AppTestSupport.idleUntil(() -> home.findViewById(R.id.tv_car_statistics) != null));
        home.findViewById(R.id.tv_car_statistics).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(LookChartActivity.class.getName(), started.getComponent().getClassName());
        LookChartActivity screen = Robolectric.buildActivity(LookChartActivity.class, started).setup().get();
        PieChart in = (PieChart) screen.findViewById(R.id.car_chart);
        PieChart out = (PieChart) screen.findViewById(R.id.car_chart_year);
        TextView time = (TextView) screen.findViewById(R.id.tv_time);
        LocalDate today = server.records.day(0);

        // the default range: the last five days up to today
        assertTrue(AppTestSupport.idleUntil(() -> in.getData() != null && out.getData() != null));
        assertEquals("统计日期：" + today.minusDays(5) + "至" + today, time.getText().toString());
        check(screen, server, today.minusDays(5), today);

        // a picked range
        PieData before = in.getData();
        PieData beforeOut = out.getData();
        pick(screen, today.minusDays(12), today.minusDays(8));
        assertTrue(AppTestSupport.idleUntil(() -> in.getData() != before && out.getData() != beforeOut));
        assertEquals("统计日期：" + today.minusDays(12) + "至" + today.minusDays(8), time.getText().toString());
        check(screen, server, today.minusDays(12), today.minusDays(8));

        // a range without cars
        pick(screen, LocalDate.of(2015, 1, 1), LocalDate.of(2015, 1, 2));
        assertTrue(AppTestSupport.idleUntil(() -> "当前时间范围内没有车辆信息，请拉长时间范围".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_look_month).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_look_year).getVisibility());
    }

    private static void pick(LookChartActivity screen, LocalDate from, LocalDate to) {
        screen.findViewById(R.id.tv_select_time).performClick();
        DoubleDateSelectDialog dialog = (DoubleDateSelectDialog) ShadowDialog.getLatestDialog();
        dialog.getStartPicker().updateDate(from.getYear(), from.getMonthValue() - 1, from.getDayOfMonth());
        dialog.getEndPicker().updateDate(to.getYear(), to.getMonthValue() - 1, to.getDayOfMonth());
        dialog.getConfirmButton().performClick();
    }

    /** Both sections against the records: cars from the home province by city, from elsewhere by province. */
    private static void check(LookChartActivity screen, ReplacementServer server, LocalDate from, LocalDate to) {
        JsonObject cars = server.records.json("cars.json").getAsJsonObject();
        String province = cars.get("province").getAsString();
        Map<String, Integer> inProvince = new LinkedHashMap<>();
        Map<String, Integer> outOfProvince = new LinkedHashMap<>();
        for (JsonElement element : cars.getAsJsonArray("sources")) {
            JsonObject source = element.getAsJsonObject();
            LocalDate day = server.records.day(source.get("day").getAsInt());
            if (!day.isBefore(from) && !day.isAfter(to)) {
                boolean home = source.get("province").getAsString().equals(province);
                (home ? inProvince : outOfProvince).merge(source.get(home ? "city" : "province").getAsString(),
                        source.get("num").getAsInt(), Integer::sum);
            }
        }
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_look_month).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_look_year).getVisibility());
        checkRanked(inProvince, (LinearLayout) screen.findViewById(R.id.ll_in_data), (PieChart) screen.findViewById(R.id.car_chart));
        checkRanked(outOfProvince, (LinearLayout) screen.findViewById(R.id.ll_out_data), (PieChart) screen.findViewById(R.id.car_chart_year));
    }

    /** The ranked rows (name, share) and the pie: the first five, then "其他" for the rest. */
    private static void checkRanked(Map<String, Integer> counts, LinearLayout rows, PieChart pie) {
        List<Map.Entry<String, Integer>> ranked = new ArrayList<>(counts.entrySet());
        ranked.sort((a, b) -> b.getValue() - a.getValue());
        int total = counts.values().stream().mapToInt(Integer::intValue).sum();
        assertEquals(ranked.size(), rows.getChildCount());
        int rest = 0;
        for (int i = 0; i < ranked.size(); i++) {
            View row = rows.getChildAt(i);
            assertEquals(ranked.get(i).getKey(), ((TextView) row.findViewById(R.id.tv_tourist_name)).getText().toString());
            String percent = ((TextView) row.findViewById(R.id.tv_tourist_pecent)).getText().toString().replace("%", "");
            assertEquals(ranked.get(i).getValue() * 100.0 / total, Double.parseDouble(percent), 0.006);
            if (i < 5) {
                PieEntry slice = pie.getData().getDataSet().getEntryForIndex(i);
                assertEquals(ranked.get(i).getKey(), slice.getLabel());
                assertEquals(Float.parseFloat(percent), slice.getValue(), 0.001f);
            } else {
                rest += ranked.get(i).getValue();
            }
        }
        assertEquals(ranked.size() >= 5 ? 6 : ranked.size(), pie.getData().getDataSet().getEntryCount());
        if (ranked.size() >= 5) {
            PieEntry others = pie.getData().getDataSet().getEntryForIndex(5);
            assertEquals("其他", others.getLabel());
            assertEquals(rest * 100.0 / total, others.getValue(), 0.006);
        }
    }
}
