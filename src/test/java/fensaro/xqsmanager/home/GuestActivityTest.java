/*
 * Robolectric tests for the visitor report opened from tv_customer_count: the trend tab's month
 * chart, the 元旦 line chart, a chart tap that opens the list detail, a pull refresh, and the error
 * and empty-record cases. Expected figures are recomputed from the server's visitors.json through
 * perDay, which FootfallActivityTest also uses for its holiday sums, and from newYears, which sums
 * the first three days of January per year. Tests that change records restore them in finally, and
 * each check waits with idleUntil for the asynchronous chart views first.
 */
package fensaro.xqsmanager.home;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYSeries;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import fensaro.xqsmanager.AppTestSupport;
import fensaro.xqsmanager.R;
import fensaro.xqsmanager.home.statistic.CharDetailForListActivty;
import fensaro.xqsmanager.home.statistic.GoldFragment;
import fensaro.xqsmanager.home.statistic.TrendFragment;
import replacement.Records;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import static fensaro.xqsmanager.AppTestSupport.fragment;
import static fensaro.xqsmanager.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Visitor statistics (trend and holiday charts from GetData) and a trend chart's values as a list. */
@RunWith(RobolectricTestRunner.class)
public class GuestActivityTest {

    @Test
    public void chartsShowTheVisitorsOfThisMonthAndOfEachNewYearHoliday() throws Exception {
        Records records = AppTestSupport.startServer().records;
        GuestActivity guest = AppTestSupport.report(R.id.tv_customer_count, GuestActivity.class);
        View trend = fragment(guest, TrendFragment.class).getView();
        ViewGroup month = trend.findViewById(R.id.layout_trend_month);
        // The month chart is added as a child view only after its answer arrives.
        assertTrue(AppTestSupport.idleUntil(() -> month.getChildCount() > 0));
        assertEquals("客流量统计", text(guest, R.id.tv_title));

        // 当月走势: each day of this month up to today, in the unit its largest day picks
        TreeMap<LocalDate, Long> perDay = perDay(records, "visitors.json");
        LocalDate today = records.day(0);
        // The month's values are taken from the first of the month through today inclusive, in
        // date order.
        List<Long> days = new ArrayList<>(perDay.subMap(today.withDayOfMonth(1), true, today, true).values());
        long max = days.stream().mapToLong(Long::longValue).max().getAsLong();
        // The unit comes from the largest day: 850 gives 人 with divisor 1, 4200 gives 千人 shown as
        // 4.2, and 12000 gives 万人 shown as 1.2.
        String unit = max <= 999 ? "人" : max <= 9999 ? "千人" : "万人";
        double divisor = max <= 999 ? 1 : max <= 9999 ? 1000 : 10000;
        assertEquals("单位：" + unit, text(trend, R.id.tv_unit02));
        GraphicalView chart = (GraphicalView) month.getChildAt(0);
        XYSeries series = chart.getDataset().getSeriesAt(0);
        assertEquals("当月走势", series.getTitle());
        assertEquals(today.getDayOfMonth(), series.getItemCount());
        for (int i = 0; i < days.size(); i++) {
            // Label x = i + 1 is day i + 1 of this month, formatted MM-dd.
            assertEquals(today.withDayOfMonth(i + 1).format(DateTimeFormatter.ofPattern("MM-dd")),
                    chart.getRenderer().getXTextLabel((double) i + 1));
            assertEquals(days.get(i) / divisor, series.getY(i), 0.0051);
        }
        for (int id : new int[] {R.id.layout_trend_day, R.id.layout_trend_year, R.id.layout_trend_year_slow}) {
            assertEquals(View.VISIBLE, trend.findViewById(id).getVisibility());
        }

        // 元旦走势: visitors of 1–3 January of each year the records cover, x being the year
        LineChart newYear = (LineChart) fragment(guest, GoldFragment.class).getView().findViewById(R.id.gold_chart1);
        assertTrue(AppTestSupport.idleUntil(() -> newYear.getData() != null));
        List<? extends Entry> entries = newYear.getData().getDataSetByIndex(0).getValues();
        Map<Integer, Long> expected = newYears(perDay, today);
        assertEquals("元旦走势", newYear.getData().getDataSetByIndex(0).getLabel());
        assertEquals(expected.size(), entries.size());
        int i = 0;
        for (Map.Entry<Integer, Long> year : expected.entrySet()) {
            // x is the year and y that year's three-day sum, both compared exactly as floats.
            assertEquals((float) year.getKey(), entries.get(i).getX(), 0);
            assertEquals((float) year.getValue(), entries.get(i++).getY(), 0);
        }
    }

    @Test
    @Config(qualifiers = "de")
    public void chartsShowTheSameFiguresWhereACommaMarksDecimals() throws Exception {
        // Confirms the qualifier changed the default locale before the same checks run again.
        assertEquals("de", Locale.getDefault().getLanguage());
        chartsShowTheVisitorsOfThisMonthAndOfEachNewYearHoliday();
    }

    @Test
    public void aTapOnAChartListsItsLabelsValuesAndUnit() throws Exception {
        GuestActivity guest = AppTestSupport.report(R.id.tv_customer_count, GuestActivity.class);
        View trend = fragment(guest, TrendFragment.class).getView();
        ViewGroup year = trend.findViewById(R.id.layout_trend_year);
        // The year chart has to exist before the click, so the detail receives its series.
        assertTrue(AppTestSupport.idleUntil(() -> year.getChildCount() > 0));
        year.performClick();
        // The click starts the detail activity; its intent is taken from the shadow and built
        // here.
        CharDetailForListActivty detail = AppTestSupport.start(CharDetailForListActivty.class,
                shadowOf(guest).getNextStartedActivity());

        XYSeries series = ((GraphicalView) year.getChildAt(0)).getDataset().getSeriesAt(0);
        // Takes the text after the full-width colon, so a label 单位：人 yields 人.
        String unit = text(trend, R.id.tv_unit03).split("：")[1];
        assertEquals("当年走势", text(detail, R.id.tv_title));
        ListView list = detail.findViewById(R.id.listView);
        // The list has one row per chart point.
        assertEquals(series.getItemCount(), list.getAdapter().getCount());
        for (int i = 0; i < series.getItemCount(); i++) {
            // Passing a null convertView makes the adapter build a fresh row for each index.
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(((GraphicalView) year.getChildAt(0)).getRenderer().getXTextLabel((double) i + 1),
                    text(row, R.id.tv_x_lable));
            // The value shown is String.valueOf of the double, so 1.5 shows as 1.5.
            assertEquals(String.valueOf(series.getY(i)), text(row, R.id.tv_y_value));
            assertEquals(unit, text(row, R.id.tv_list_unit));
        }
    }

    @Test
    public void aPullReplacesEachTrendChartWithOneHoldingTheNewFigures() throws Exception {
        Records records = AppTestSupport.startServer().records;
        JsonElement visitors = records.json("visitors.json");
        View trend = fragment(AppTestSupport.report(R.id.tv_customer_count, GuestActivity.class), TrendFragment.class).getView();
        ViewGroup month = trend.findViewById(R.id.layout_trend_month);
        assertTrue(AppTestSupport.idleUntil(() -> month.getChildCount() > 0));
        try {
            // 500 more visitors today, then a pull: today's point of this month's chart grows by them
            JsonObject more = visitors.deepCopy().getAsJsonObject();
            // 500 people enter today and none leave, so today's total grows by 500.
            more.getAsJsonArray("passes").add(JsonParser.parseString(
                    "{\"day\": 0, \"time\": \"10:00\", \"gate\": \"S01\", \"type\": \"成人票\", \"in\": 500, \"out\": 0}"));
            records.put("visitors.json", more);
            // perDay is rerun after the put, so it reads the changed records.
            TreeMap<LocalDate, Long> perDay = perDay(records, "visitors.json");
            LocalDate today = records.day(0);
            // The unit is recomputed because the extra 500 can move the month's maximum into a
            // larger unit.
            long max = perDay.subMap(today.withDayOfMonth(1), true, today, true).values().stream().mapToLong(Long::longValue).max().getAsLong();
            double expected = perDay.get(today) / (max <= 999 ? 1.0 : max <= 9999 ? 1000.0 : 10000.0);
            AppTestSupport.pull(trend, R.id.refresh_trend);
            // Today's point sits at index dayOfMonth - 1; the wait ends only once the refreshed
            // chart carries the new value.
            assertTrue(AppTestSupport.idleUntil(() -> Math.abs(AppTestSupport.chart(month).getDataset().getSeriesAt(0)
                    .getY(today.getDayOfMonth() - 1) - expected) < 0.0051));
            // Exactly one child per layout shows that the pull replaced each chart instead of
            // adding a second one.
            for (int id : new int[] {R.id.layout_trend_day, R.id.layout_trend_month, R.id.layout_trend_year, R.id.layout_trend_year_slow}) {
                assertEquals(1, ((ViewGroup) trend.findViewById(id)).getChildCount());
            }
        } finally {
            records.put("visitors.json", visitors);
        }
    }

    @Test
    public void aServerErrorHidesTheChartsAndNoHolidayShowsNoData() throws Exception {
        Records records = AppTestSupport.startServer().records;
        JsonElement visitors = records.json("visitors.json");
        JsonElement holidays = records.json("holidays.json");
        Intent intent = AppTestSupport.open(AppTestSupport.reports(), R.id.tv_customer_count);
        try {
            // records without the holidays GetData reports: the server answers 500
            records.put("holidays.json", new JsonArray());
            ShadowToast.reset();
            GuestActivity guest = Robolectric.buildActivity(GuestActivity.class, intent).setup().get();
            View trend = fragment(guest, TrendFragment.class).getView();
            View gold = fragment(guest, GoldFragment.class).getView();
            // Exactly two toasts, with the month chart and the 元旦 chart both hidden.
            assertTrue(AppTestSupport.idleUntil(() -> ShadowToast.shownToastCount() == 2
                    && trend.findViewById(R.id.layout_trend_month).getVisibility() == View.GONE
                    && gold.findViewById(R.id.gold_chart1).getVisibility() == View.GONE));
            assertEquals("网络加载失败", ShadowToast.getTextOfLatestToast());
            // The holidays go back before the second case, so only visitors.json differs from the
            // start.
            records.put("holidays.json", holidays);

            // no visitors recorded at all: no hourly chart and no holiday
            JsonObject none = visitors.deepCopy().getAsJsonObject();
            none.add("passes", new JsonArray());
            none.add("days", new JsonArray());
            records.put("visitors.json", none);
            guest = Robolectric.buildActivity(GuestActivity.class, intent).setup().get();
            LineChart newYear = (LineChart) fragment(guest, GoldFragment.class).getView().findViewById(R.id.gold_chart1);
            LineChart nationalDay = (LineChart) fragment(guest, GoldFragment.class).getView().findViewById(R.id.gold_chart2);
            ViewGroup month = (ViewGroup) fragment(guest, TrendFragment.class).getView().findViewById(R.id.layout_trend_month);
            // Both answers are awaited before the no-data text and the visibility checks.
            assertTrue(AppTestSupport.idleUntil(() -> newYear.getData() != null && month.getChildCount() > 0));
            assertEquals("暂无数据", newYear.getNoDataText());
            assertEquals("暂无数据", nationalDay.getNoDataText());
            // With no passes, the hourly chart's layout is hidden.
            assertEquals(View.GONE, fragment(guest, TrendFragment.class).getView().findViewById(R.id.layout_trend_day).getVisibility());
        } finally {
            records.put("visitors.json", visitors);
            records.put("holidays.json", holidays);
        }
    }

    /** Visitors (visitors.json) or cars (cars.json) per day as the records hold them: today's passes, the closed days' tallies. */
    static TreeMap<LocalDate, Long> perDay(Records records, String file) {
        JsonObject data = records.json(file).getAsJsonObject();
        TreeMap<LocalDate, Long> days = new TreeMap<>();
        for (JsonElement pass : data.getAsJsonArray("passes")) {
            // Passes add their in counts per day; out counts are ignored here.
            days.merge(records.day(pass.getAsJsonObject().get("day").getAsInt()), pass.getAsJsonObject().get("in").getAsLong(), Long::sum);
        }
        for (JsonElement tally : data.getAsJsonArray("days")) {
            // A day tally fills only a day without passes; a day with passes of 120 and 80 gives
            // 200 and ignores its tally.
            days.putIfAbsent(records.day(tally.getAsJsonObject().get("day").getAsInt()), tally.getAsJsonObject().get("num").getAsLong());
        }
        // The TreeMap keeps days in date order, which the range views in both test classes depend
        // on.
        return days;
    }

    /** The sums of 1–3 January of each year the days cover up to today, by year. */
    static Map<Integer, Long> newYears(TreeMap<LocalDate, Long> perDay, LocalDate today) {
        // LinkedHashMap filled in ascending year order, the order the chart entries are compared
        // in.
        Map<Integer, Long> sums = new LinkedHashMap<>();
        for (int year = perDay.firstKey().getYear(); year <= today.getYear(); year++) {
            LocalDate first = LocalDate.of(year, 1, 1);
            // A year counts only if its 1 January lies within the records and not after today;
            // records that begin mid-January leave out that year.
            if (!first.isBefore(perDay.firstKey()) && !first.isAfter(today)) {
                // The inclusive range 1 to 3 January sums three days; days with no record add
                // nothing.
                sums.put(year, perDay.subMap(first, true, first.plusDays(2), true).values().stream().mapToLong(Long::longValue).sum());
            }
        }
        return sums;
    }
}
