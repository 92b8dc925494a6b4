/*
 * Checks the car-origin report twice: for its default range and for a picked range. Each time, the
 * check method recomputes car counts from the server's cars.json. Cars from the records' home
 * province are summed by city, and cars from elsewhere by province. Both sums are then compared
 * with the two sections' rows and pies through assertRanked. Between ranges the old pie data is
 * kept, so the wait ends only once both pies have new data. A 2015 range must then raise a toast
 * and hide both sections. The second test repeats everything under a German locale.
 */
package fensaro.xqsmanager.Chart;

import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import fensaro.xqsmanager.AppTestSupport;
import fensaro.xqsmanager.R;
import replacement.ReplacementServer;

import static fensaro.xqsmanager.AppTestSupport.assertRanked;
import static fensaro.xqsmanager.AppTestSupport.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The car-origin report, opened from the reports tab, for the default and a picked date range. */
@RunWith(RobolectricTestRunner.class)
public class LookChartActivityTest {

    @Test
    public void showsInAndOutOfProvinceCarsForTheRangeAndAMessageForAnEmptyOne() throws Exception {
        ReplacementServer server = AppTestSupport.startServer();
        LookChartActivity screen = AppTestSupport.report(R.id.tv_car_statistics, LookChartActivity.class);
        PieChart in = screen.findViewById(R.id.car_chart);
        PieChart out = screen.findViewById(R.id.car_chart_year);
        TextView time = screen.findViewById(R.id.tv_time);
        LocalDate today = server.records.day(0);

        // the default range: the last five days up to today
        assertTrue(AppTestSupport.idleUntil(() -> in.getData() != null && out.getData() != null));
        // The default range runs from five days back to today inclusive, six days of records.
        assertEquals("统计日期：" + today.minusDays(5) + "至" + today, time.getText().toString());
        check(screen, server, today.minusDays(5), today);

        // a picked range
        PieData before = in.getData();
        PieData beforeOut = out.getData();
        // The picked range runs from 12 to 8 days back inclusive.
        pick(screen, today.minusDays(12), today.minusDays(8));
        assertTrue(AppTestSupport.idleUntil(() -> in.getData() != before && out.getData() != beforeOut));
        assertEquals("统计日期：" + today.minusDays(12) + "至" + today.minusDays(8), time.getText().toString());
        check(screen, server, today.minusDays(12), today.minusDays(8));

        // a range without cars
        pick(screen, LocalDate.of(2015, 1, 1), LocalDate.of(2015, 1, 2));
        assertTrue(AppTestSupport.idleUntil(() -> "当前时间范围内没有车辆信息，请拉长时间范围".equals(ShadowToast.getTextOfLatestToast())));
        // An empty range must hide both sections, not only the first.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_look_month).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_look_year).getVisibility());
    }

    /** The same figures where the device writes decimals with a comma. */
    @Test
    @Config(qualifiers = "de")
    public void showsTheSameFiguresInACommaDecimalLocale() throws Exception {
        assertEquals(Locale.GERMAN.getLanguage(), Locale.getDefault().getLanguage());
        showsInAndOutOfProvinceCarsForTheRangeAndAMessageForAnEmptyOne();
    }

    /** Both sections against the records: cars from the home province by city, from elsewhere by province. */
    private static void check(LookChartActivity screen, ReplacementServer server, LocalDate from, LocalDate to) {
        // Records are read again on each call, so the same method serves any range.
        JsonObject cars = server.records.json("cars.json").getAsJsonObject();
        String province = cars.get("province").getAsString();
        Map<String, Integer> inProvince = new LinkedHashMap<>();
        Map<String, Integer> outOfProvince = new LinkedHashMap<>();
        for (JsonElement element : cars.getAsJsonArray("sources")) {
            JsonObject source = element.getAsJsonObject();
            LocalDate day = server.records.day(source.get("day").getAsInt());
            if (!day.isBefore(from) && !day.isAfter(to)) {
                // A home-province car is summed under its city, any other under its province, so
                // one map never mixes cities and provinces.
                boolean home = source.get("province").getAsString().equals(province);
                (home ? inProvince : outOfProvince).merge(source.get(home ? "city" : "province").getAsString(),
                        source.get("num").getAsInt(), Integer::sum);
            }
        }
        // Both sections must be shown again after a range with data.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_look_month).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_look_year).getVisibility());
        // Cities go to the in-province rows and pie, and provinces to the out-of-province ones,
        // each with a 0.006 tolerance.
        assertRanked(inProvince, screen.findViewById(R.id.ll_in_data), screen.findViewById(R.id.car_chart), 0.006);
        assertRanked(outOfProvince, screen.findViewById(R.id.ll_out_data), screen.findViewById(R.id.car_chart_year), 0.006);
    }
}
