/*
 * Robolectric tests that open the ticket-sales report from the home entry tv_ticket_sales_count
 * and compare each tab's chart and ranked list with figures recomputed from the JSON records that
 * the test server answers from. The sales, channel and origin tabs are checked together by
 * assertSalesAndShares, which hands both pie tabs to assertShares; the holiday pie is checked
 * inside the first test. Charts fill asynchronously, so every check first waits with idleUntil for
 * its data. Tests that swap a records file put the kept JSON back in a finally block, so the
 * server's records end as they began.
 */
package fensaro.xqsmanager.home;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
import fensaro.xqsmanager.home.fragment.GoldenFragment;
import fensaro.xqsmanager.home.statistic.ChannelFragment;
import fensaro.xqsmanager.home.statistic.OriginFragment;
import fensaro.xqsmanager.home.statistic.SalesFragment;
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Ticket-sales statistics: the seven-day trend, the channel and origin pies with ranked lists, the holiday pie. */
@RunWith(RobolectricTestRunner.class)
public class FootfallActivityTest {

    @Test
    public void showsSalesOfTheLastSevenDaysTodaysSharesAndThisYearsHolidays() throws Exception {
        Records records = AppTestSupport.startServer().records;
        FootfallActivity footfall = AppTestSupport.report(R.id.tv_ticket_sales_count, FootfallActivity.class);
        // The holiday pie is looked up before the sales checks so the wait below can reuse it once
        // those checks return.
        PieChart holidays = pie(fragment(footfall, GoldenFragment.class).getView());
        assertSalesAndShares(records, fragment(footfall, SalesFragment.class).getView(),
                fragment(footfall, ChannelFragment.class).getView(), fragment(footfall, OriginFragment.class).getView());
        // The sales, channel and origin data were already waited for inside assertSalesAndShares;
        // only the holiday answer may still be outstanding.
        assertTrue(AppTestSupport.idleUntil(() -> holidays.getData() != null));
        assertEquals("门票销售额统计", text(footfall, R.id.tv_title));

        // 黄金周: visitors of each holiday of this year that has begun, as shares of their sum
        TreeMap<LocalDate, Long> visitors = GuestActivityTest.perDay(records, "visitors.json");
        // Insertion order follows holidays.json, and the slices are compared with it index by
        // index.
        Map<String, Long> perHoliday = new LinkedHashMap<>();
        for (JsonElement e : records.json("holidays.json").getAsJsonArray()) {
            JsonObject holiday = e.getAsJsonObject();
            // The date field holds only month and day, as written by MM-dd at the holiday test, so
            // prefixing today's year gives this year's start in the ISO form LocalDate.parse
            // needs.
            LocalDate start = LocalDate.parse(records.day(0).getYear() + "-" + holiday.get("date").getAsString());
            // A holiday counts only if it starts no earlier than the first recorded day and no
            // later than today; any other holiday is expected to have no slice.
            if (!start.isBefore(visitors.firstKey()) && !start.isAfter(records.day(0))) {
                long sum = 0;
                // The inclusive range covers start through start plus days minus 1, so a holiday
                // with days 3 sums its first three dates; dates with no record add nothing.
                for (long n : visitors.subMap(start, true, start.plusDays(holiday.get("days").getAsInt() - 1), true).values()) {
                    sum += n;
                }
                perHoliday.put(holiday.get("name").getAsString(), sum);
            }
        }
        long all = perHoliday.values().stream().mapToLong(Long::longValue).sum();
        List<PieEntry> slices = entries(holidays);
        assertEquals(perHoliday.size(), slices.size());
        int i = 0;
        for (Map.Entry<String, Long> holiday : perHoliday.entrySet()) {
            assertEquals(holiday.getKey(), slices.get(i).getLabel());
            // Each slice holds its share in percent; the tolerance admits a value rounded to two
            // decimals.
            assertEquals(holiday.getValue() * 100.0 / all, slices.get(i++).getValue(), 0.0051);
        }
    }

    /** Where a comma marks decimals (German) every tab shows the same figures. */
    @Test
    @Config(qualifiers = "de")
    public void showsTheSameFiguresWhereACommaMarksDecimals() throws Exception {
        // Checks that the qualifier really switched the default locale, so the rerun does exercise
        // comma decimals.
        assertEquals("de", Locale.getDefault().getLanguage());
        showsSalesOfTheLastSevenDaysTodaysSharesAndThisYearsHolidays();
    }

    /** The sales tab's last seven days and the channel and origin tabs' shares of today, once their answers are in. */
    private static void assertSalesAndShares(Records records, View sales, View channel, View origin) {
        // The seven-day chart is added as a child of this layout only when its answer arrives,
        // hence the wait on the child count.
        ViewGroup sevenDays = sales.findViewById(R.id.layout_chart_day);
        PieChart channels = pie(channel);
        PieChart origins = pie(origin);
        // The three tabs' answers arrive separately, so one wait covers all of them.
        assertTrue(AppTestSupport.idleUntil(() -> sevenDays.getChildCount() > 0 && channels.getData() != null
                && origins.getData() != null));

        // 七天走势: the amount of each of the last seven days, in the unit the label names
        JsonObject data = records.json("sales.json").getAsJsonObject();
        JsonObject prices = data.getAsJsonObject("prices");
        TreeMap<LocalDate, Long> amounts = new TreeMap<>();
        for (JsonElement e : data.getAsJsonArray("tickets")) {
            JsonObject ticket = e.getAsJsonObject();
            // A ticket record adds num times its type's price to its day; 3 tickets of a type
            // priced 50 add 150.
            amounts.merge(records.day(ticket.get("day").getAsInt()),
                    ticket.get("num").getAsLong() * prices.get(ticket.get("type").getAsString()).getAsLong(), Long::sum);
        }
        // putIfAbsent makes a day's ticket records win, so a day tally only fills a day that has
        // no ticket records.
        for (JsonElement e : data.getAsJsonArray("days")) {
            amounts.putIfAbsent(records.day(e.getAsJsonObject().get("day").getAsInt()), e.getAsJsonObject().get("amount").getAsLong());
        }
        String unit = text(sales, R.id.tv_sales_unit01);
        // The divisor follows the unit label; any label other than 元 or 千元 is taken as 10000, so
        // 25000 under 千元 is expected as 25.0.
        double divisor = unit.equals("单位：元") ? 1 : unit.equals("单位：千元") ? 1000 : 10000;
        GraphicalView chart = (GraphicalView) sevenDays.getChildAt(0);
        XYSeries series = chart.getDataset().getSeriesAt(0);
        assertEquals("七天走势", series.getTitle());
        assertEquals(7, series.getItemCount());
        for (int i = 0; i < 7; i++) {
            // Point i is the day i - 6 days from today, so point 0 is six days ago and point 6 is
            // today.
            LocalDate day = records.day(i - 6);
            // Renderer x labels are 1-based, so point i sits at x = i + 1.
            assertEquals(day.format(DateTimeFormatter.ofPattern("MM-dd")), chart.getRenderer().getXTextLabel((double) i + 1));
            // A day with no tickets and no tally is expected as 0.
            assertEquals(amounts.getOrDefault(day, 0L) / divisor, series.getY(i), 0.0051);
        }

        // 渠道 and 来源: today's tickets per channel / province, ranked, the sixth on pooled as 其他
        Map<String, Long> perChannel = new LinkedHashMap<>();
        Map<String, Long> perProvince = new LinkedHashMap<>();
        for (JsonElement e : data.getAsJsonArray("tickets")) {
            JsonObject ticket = e.getAsJsonObject();
            // Shares count only today's tickets, and by ticket count, not by amount.
            if (ticket.get("day").getAsInt() == 0) {
                perChannel.merge(ticket.get("channel").getAsString(), ticket.get("num").getAsLong(), Long::sum);
                perProvince.merge(ticket.get("province").getAsString(), ticket.get("num").getAsLong(), Long::sum);
            }
        }
        assertShares(perChannel, channels, channel);
        assertShares(perProvince, origins, origin);
    }

    @Test
    public void aServerErrorShowsItsMessageAndNoSalesTodayClearsTheShares() throws Exception {
        Records records = AppTestSupport.startServer().records;
        JsonElement sales = records.json("sales.json");
        // The intent that opens the report is kept so fresh activities can be built after each
        // records change.
        Intent intent = AppTestSupport.open(AppTestSupport.reports(), R.id.tv_ticket_sales_count);
        try {
            // records the server cannot read: every tab's request gets a 500
            records.put("sales.json", new JsonObject());
            // Resetting the toast count means only this activity's toasts are counted below.
            ShadowToast.reset();
            FootfallActivity footfall = Robolectric.buildActivity(FootfallActivity.class, intent).setup().get();
            View trend = fragment(footfall, SalesFragment.class).getView();
            View shares = fragment(footfall, ChannelFragment.class).getView();
            // At least three toasts are awaited, together with the trend and share layouts hidden.
            assertTrue(AppTestSupport.idleUntil(() -> ShadowToast.shownToastCount() >= 3
                    && trend.findViewById(R.id.layout_chart_day).getVisibility() == View.GONE
                    && shares.findViewById(R.id.ll_chart_item).getVisibility() == View.GONE));
            assertEquals("网络加载失败", ShadowToast.getTextOfLatestToast());

            // no ticket sold today: both share tabs show no pie and no list
            JsonObject none = sales.deepCopy().getAsJsonObject();
            // Only the ticket list is emptied, so today has no sales while the other fields stay.
            none.add("tickets", new JsonArray());
            records.put("sales.json", none);
            footfall = Robolectric.buildActivity(FootfallActivity.class, intent).setup().get();
            View channel = fragment(footfall, ChannelFragment.class).getView();
            View origin = fragment(footfall, OriginFragment.class).getView();
            assertTrue(AppTestSupport.idleUntil(() -> channel.findViewById(R.id.ll_chart_item).getVisibility() == View.GONE
                    && origin.findViewById(R.id.ll_chart_item).getVisibility() == View.GONE));
            assertNull(pie(channel).getData());
            assertNull(pie(origin).getData());
        } finally {
            records.put("sales.json", sales);
        }
    }

    @Test
    @Config(qualifiers = "de")
    public void withCommaDecimalsTheHolidaysPastTheFifthArePooledAsOthers() throws Exception {
        Records records = AppTestSupport.startServer().records;
        JsonElement kept = records.json("holidays.json");
        FootfallActivity footfall = AppTestSupport.report(R.id.tv_ticket_sales_count, FootfallActivity.class);
        View golden = fragment(footfall, GoldenFragment.class).getView();
        // The first load is awaited before the records change, so the answer checked after the
        // pull is the pull's own.
        assertTrue(AppTestSupport.idleUntil(() -> pie(golden).getData() != null));
        try {
            // six more one-day holidays beginning today, then a pull (decimals are written with a comma)
            JsonArray more = kept.deepCopy().getAsJsonArray();
            // Six one-day holidays starting today pass the start-day filter and add six slices
            // before pooling.
            for (String name : new String[] {"一", "二", "三", "四", "五", "六"}) {
                JsonObject holiday = new JsonObject();
                holiday.addProperty("name", name);
                holiday.addProperty("date", records.day(0).format(DateTimeFormatter.ofPattern("MM-dd")));
                holiday.addProperty("days", 1);
                more.add(holiday);
            }
            records.put("holidays.json", more);
            AppTestSupport.pull(golden, R.id.refresh_channel);
            // Five ranked slices plus one 其他 slice that pools the rest.
            assertTrue(AppTestSupport.idleUntil(() -> entries(pie(golden)).size() == 6));
            assertEquals("其他", entries(pie(golden)).get(5).getLabel());
            // The slices should sum to 100; the tolerance absorbs per-slice rounding.
            assertEquals(100, entries(pie(golden)).stream().mapToDouble(PieEntry::getValue).sum(), 0.05);
        } finally {
            records.put("holidays.json", kept);
        }
    }

    private static PieChart pie(View view) {
        return view.findViewById(R.id.piechart);
    }

    @SuppressWarnings("unchecked")
    private static List<PieEntry> entries(PieChart chart) {
        // Only the first data set of the pie is read.
        return (List<PieEntry>) chart.getData().getDataSetByIndex(0).getValues();
    }

    /** Five ranked slices and 其他, and one ranked row a name, each with its share of all. */
    private static void assertShares(Map<String, Long> counts, PieChart chart, View tab) {
        // The total includes every name, so shares of pooled names are still taken of the whole.
        long all = counts.values().stream().mapToLong(Long::longValue).sum();
        List<Map.Entry<String, Long>> ranked = new ArrayList<>(counts.entrySet());
        // Descending by count; List.sort is stable, so tied names keep their first-seen order.
        ranked.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        List<PieEntry> slices = entries(chart);
        ViewGroup rows = tab.findViewById(R.id.ll_chart_item);
        // The list shows every name, while the pie shows at most five of them.
        assertEquals(ranked.size(), rows.getChildCount());
        // Seven names give 5 + 1 = 6 slices; four names give 4 slices and no 其他.
        assertEquals(Math.min(ranked.size(), 5) + (ranked.size() > 5 ? 1 : 0), slices.size());
        double others = 0;
        for (int i = 0; i < ranked.size(); i++) {
            // Locale.ROOT keeps a dot as the decimal mark even under the de qualifier; 1 of 3
            // gives 33.33.
            String percent = String.format(Locale.ROOT, "%.2f", ranked.get(i).getValue() * 100.0 / all);
            View row = rows.getChildAt(i);
            assertEquals(String.valueOf(i + 1), text(row, R.id.tv_tourist_index));
            assertEquals(ranked.get(i).getKey(), text(row, R.id.tv_tourist_name));
            assertEquals(percent + "%", text(row, R.id.tv_tourist_pecent));
            if (i < 5) {
                assertEquals(ranked.get(i).getKey(), slices.get(i).getLabel());
                // A zero delta expects the slice to hold exactly the two-decimal value shown in
                // the list.
                assertEquals(Float.parseFloat(percent), slices.get(i).getValue(), 0);
            } else {
                // The rounded percentages of the sixth name onward add up to the expected 其他
                // slice.
                others += Double.parseDouble(percent);
            }
        }
        if (ranked.size() > 5) {
            assertEquals("其他", slices.get(5).getLabel());
            assertEquals(others, slices.get(5).getValue(), 0.0051);
        }
    }
}
