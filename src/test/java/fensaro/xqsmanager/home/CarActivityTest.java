/*
 * Reaches the vehicle statistics screen the way a user does: the reports menu, the car-origin
 * screen's popup, and its third entry (carIntent). It then checks the month and New Year charts
 * against counts worked out from the replacement server's records. Per-day counts come from
 * GuestActivityTest.perDay and yearly holiday totals from GuestActivityTest.newYears. assertSeries
 * checks a chart's unit label, series title and scaled values. The German-locale test reruns the
 * main test, and the error test empties holidays.json and restores it in finally.
 */
package fensaro.xqsmanager.home;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYSeries;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import fensaro.xqsmanager.AppTestSupport;
import fensaro.xqsmanager.Chart.LookChartActivity;
import fensaro.xqsmanager.R;
import fensaro.xqsmanager.home.statistic.CarGoldFragment;
import fensaro.xqsmanager.home.statistic.CarTrendFragment;
import replacement.Records;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import static fensaro.xqsmanager.AppTestSupport.fragment;
import static fensaro.xqsmanager.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Vehicle statistics (trend and holiday charts from FindCarForRCStatis), opened from the car-origin popup. */
@RunWith(RobolectricTestRunner.class)
public class CarActivityTest {

    @Test
    public void chartsShowTheCarsOfThisMonthAndOfEachNewYearHoliday() throws Exception {
        Records records = AppTestSupport.startServer().records;
        Intent intent = carIntent();
        CarActivity car = AppTestSupport.start(CarActivity.class, intent);
        assertEquals(intent.getStringExtra("title"), text(car, R.id.tv_title));
        View trend = fragment(car, CarTrendFragment.class).getView();
        View gold = fragment(car, CarGoldFragment.class).getView();
        ViewGroup month = trend.findViewById(R.id.layout_trend_month);
        ViewGroup newYear = gold.findViewById(R.id.layout_gold_yuandan);
        // Both chart containers are filled once the data arrives, each with its GraphicalView as
        // child 0, so both are polled before any chart is read.
        assertTrue(AppTestSupport.idleUntil(() -> month.getChildCount() > 0 && newYear.getChildCount() > 0));

        // cars in per day: today's lane passes, the tallies of the closed days
        TreeMap<LocalDate, Long> perDay = GuestActivityTest.perDay(records, "cars.json");

        // 当月走势: each day of this month up to today
        LocalDate today = records.day(0);
        // Both ends of subMap are inclusive, so it takes the 1st through today. On the 5th of a
        // month that is five days, one count per day.
        List<Long> days = new ArrayList<>(perDay.subMap(today.withDayOfMonth(1), true, today, true).values());
        assertSeries(days, (GraphicalView) month.getChildAt(0), "当月走势", text(trend, R.id.tv_unit02));
        for (int i = 0; i < days.size(); i++) {
            // X labels are numbered from 1, so point i carries the date of day i + 1 in MM-dd
            // form.
            assertEquals(today.withDayOfMonth(i + 1).format(DateTimeFormatter.ofPattern("MM-dd")),
                    ((GraphicalView) month.getChildAt(0)).getRenderer().getXTextLabel((double) i + 1));
        }

        // 元旦走势: cars of 1–3 January of each year the records cover, labelled by the year
        Map<Integer, Long> holidays = GuestActivityTest.newYears(perDay, today);
        GraphicalView bars = (GraphicalView) newYear.getChildAt(0);
        assertSeries(new ArrayList<>(holidays.values()), bars, "元旦走势", text(gold, R.id.tv_unit05));
        int i = 0;
        for (int year : holidays.keySet()) {
            // Labels run from 1 in the iteration order of the holidays map's keys, so that order
            // must match the bars' order.
            assertEquals(String.valueOf(year), bars.getRenderer().getXTextLabel((double) ++i));
        }
    }

    @Test
    @Config(qualifiers = "de")
    public void chartsShowTheSameFiguresWhereACommaMarksDecimals() throws Exception {
        assertEquals("de", Locale.getDefault().getLanguage());
        // Reruns the whole check with a comma as the decimal separator. The chart values and
        // labels must come out the same, so nothing in them may depend on locale number
        // formatting.
        chartsShowTheCarsOfThisMonthAndOfEachNewYearHoliday();
    }

    @Test
    public void aServerErrorShowsItsMessageOnBothTabs() throws Exception {
        Records records = AppTestSupport.startServer().records;
        JsonElement holidays = records.json("holidays.json");
        Intent intent = carIntent();
        try {
            // records without the holidays FindCarForRCStatis reports: the server answers 500
            records.put("holidays.json", new JsonArray());
            // Clears earlier toasts so the count of 2 covers only this activity.
            ShadowToast.reset();
            Robolectric.buildActivity(CarActivity.class, intent).setup();
            // The test waits for two toasts, one from each tab's failed request, and both carry
            // the failure text.
            assertTrue(AppTestSupport.idleUntil(() -> ShadowToast.shownToastCount() == 2));
            assertEquals("网络加载失败", ShadowToast.getTextOfLatestToast());
        } finally {
            records.put("holidays.json", holidays);
        }
    }

    /** The values of the chart, each the count in the unit its label names (the unit its largest count picks). */
    private static void assertSeries(List<Long> counts, GraphicalView chart, String title, String unit) {
        // getAsLong throws on an empty list, so every chart checked must have at least one count.
        long max = counts.stream().mapToLong(Long::longValue).max().getAsLong();
        String[] units = {"辆", "千辆", "万辆", "十万"};
        // The largest count picks the unit index: up to 999 plain cars, then thousands,
        // ten-thousands and hundred-thousands. For example, a maximum of 12345 picks index 2.
        int scale = max <= 999 ? 0 : max <= 9999 ? 1 : max <= 99999 ? 2 : 3;
        assertEquals("单位：" + units[scale], unit);
        XYSeries series = chart.getDataset().getSeriesAt(0);
        assertEquals(title, series.getTitle());
        assertEquals(counts.size(), series.getItemCount());
        for (int i = 0; i < counts.size(); i++) {
            // The divisor is 1 for index 0 and otherwise 10^(scale+2): 1000, 10000 or 100000. So
            // 12345 at index 2 expects 1.2345, and the 0.0051 tolerance allows a value rounded to
            // two decimals.
            assertEquals(counts.get(i) / Math.pow(10, scale == 0 ? 0 : scale + 2), series.getY(i), 0.0051);
        }
    }

    /** The intent the car-origin screen's popup (reached from the reports menu) starts with its third entry. */
    static Intent carIntent() throws Exception {
        // Opens the car-origin screen as the reports menu's car-statistics entry does, then taps
        // btn_set to show the popup.
        LookChartActivity look = AppTestSupport.report(R.id.tv_car_statistics, LookChartActivity.class);
        look.findViewById(R.id.btn_set).performClick();
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_pop);
        // Clicks the popup's third row (position 2, id 2). The intent the activity then starts is
        // read back below.
        list.performItemClick(list.getChildAt(2), 2, 2);
        return shadowOf(look).getNextStartedActivity();
    }
}
