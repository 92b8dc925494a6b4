package fensaro.xqsmanager.home;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import fensaro.xqsmanager.AppTestSupport;
import fensaro.xqsmanager.HomeActiivty;
import fensaro.xqsmanager.R;
import fensaro.xqsmanager.home.entry.EntryActivity;
import fensaro.xqsmanager.home.fragment.PassengerFlowFragment;
import replacement.Records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J5 and J6: the operations page (HomeActiivty page 0), its passenger flow and ticket sales tabs. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void passengerFlowShowsTodaysVisitorsAndOpensTheSpotList() throws Exception {
        Records records = AppTestSupport.startServer().records;
        HomeActiivty home = home();
        View page = page(home, PassengerFlowFragment.class);
        JsonObject visitors = records.json("visitors.json").getAsJsonObject();
        int entered = 0;
        int inPark = 0;
        Map<String, Integer> perType = new LinkedHashMap<>();
        for (JsonElement pass : visitors.getAsJsonArray("passes")) {
            JsonObject p = pass.getAsJsonObject();
            if (records.day(p.get("day").getAsInt()).equals(records.day(0))) {
                entered += p.get("in").getAsInt();
                inPark += p.get("in").getAsInt() - p.get("out").getAsInt();
                perType.merge(p.get("type").getAsString(), p.get("in").getAsInt(), Integer::sum);
            }
        }
        String total = String.format(Locale.getDefault(), "%,d", entered);
        assertTrue(AppTestSupport.idleUntil(() -> total.equals(text(page, R.id.tv_flow01_peoples))
                && ((LinearLayout) page.findViewById(R.id.TabList)).getChildCount() > 0));
        assertEquals(String.format(Locale.getDefault(), "%,d", inPark), text(page, R.id.tv_flow01_currpeoples));
        assertEquals(String.valueOf(booked(records, visitors, 1)), text(page, R.id.tv_tomorrow_ticket_num));
        assertEquals(String.valueOf(booked(records, visitors, 2)), text(page, R.id.tv_aftertomorrow_ticket_num));

        assertTotals(records, page);

        // the comfort level: in the park against the warning and the maximum, that slot in blue and enlarged
        int warning = visitors.get("warning").getAsInt();
        int feeling = inPark < warning / 2 ? 0 : inPark < warning ? 1 : inPark < visitors.get("max").getAsInt() ? 2 : 3;
        int[] slots = {R.id.tv_flow01_com01, R.id.tv_flow01_com02, R.id.tv_flow01_com03, R.id.tv_flow01_com04};
        for (int i = 0; i < slots.length; i++) {
            TextView slot = (TextView) page.findViewById(slots[i]);
            assertEquals(i == feeling ? 1.5f : 1f, ((LinearLayout.LayoutParams) slot.getLayoutParams()).weight, 0f);
            assertEquals(home.getResources().getColor(i == feeling ? R.color.blue3 : R.color.grey), slot.getCurrentTextColor());
        }

        // the pie: each ticket type's share in percent; the legend: each type with "N人"
        List<PieEntry> slices = ((PieChart) page.findViewById(R.id.PieChart)).getData().getDataSet().getValues();
        List<String> legend = new ArrayList<>();
        LinearLayout tabs = (LinearLayout) page.findViewById(R.id.TabList);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            legend.add(text(tabs.getChildAt(i), R.id.TicketName) + " " + text(tabs.getChildAt(i), R.id.peopleNum));
        }
        List<String> expected = new ArrayList<>();
        int i = 0;
        for (Map.Entry<String, Integer> type : perType.entrySet()) {
            expected.add(type.getKey() + " " + type.getValue() + "人");
            assertEquals(type.getKey(), slices.get(i).getLabel());
            assertEquals(type.getValue() * 100f / entered, slices.get(i++).getValue(), 0.01f);
        }
        assertEquals(expected, legend);

        page.findViewById(R.id.ll_click).performClick();
        Intent spots = shadowOf(home).getNextStartedActivity();
        assertEquals(EntryActivity.class.getName(), spots.getComponent().getClassName());
    }

    @Test
    public void passengerFlowErrorsShowTheirToastAndClearTheFigures() throws Exception {
        Records records = AppTestSupport.startServer().records;
        JsonElement kept = records.json("visitors.json");
        HomeActiivty home = home();
        View page = page(home, PassengerFlowFragment.class);
        assertTrue(AppTestSupport.idleUntil(() -> ((LinearLayout) page.findViewById(R.id.TabList)).getChildCount() > 0));
        try {
            // no gate passes today: an empty ticket-type list is a data error, the hint replaces the chart
            JsonObject none = kept.deepCopy().getAsJsonObject();
            none.add("passes", new JsonArray());
            records.put("visitors.json", none);
            ShadowToast.reset();
            pull(page.findViewById(R.id.refresh_root));
            assertTrue(AppTestSupport.idleUntil(() -> page.findViewById(R.id.tv_hint).getVisibility() == View.VISIBLE));
            assertEquals("数据异常", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, page.findViewById(R.id.PieChart).getVisibility());
            assertEquals(0, ((LinearLayout) page.findViewById(R.id.TabList)).getChildCount());

            // the server fails: the network error toast and blank figures
            records.put("visitors.json", JsonNull.INSTANCE);
            ShadowToast.reset();
            pull(page.findViewById(R.id.refresh_root));
            assertTrue(AppTestSupport.idleUntil(() -> "网络加载失败".equals(ShadowToast.getTextOfLatestToast())));
            assertEquals("", text(page, R.id.tv_flow01_peoples));
            assertEquals("0 人次", text(page, R.id.tv_year_cumulative_num) + " " + text(page, R.id.tv_year_cumulative_num_unit));

            // the server is back: a pull shows the figures again, each in its unit
            records.put("visitors.json", kept);
            pull(page.findViewById(R.id.refresh_root));
            assertTrue(AppTestSupport.idleUntil(() -> !text(page, R.id.tv_flow01_peoples).isEmpty()));
            assertTotals(records, page);
        } finally {
            records.put("visitors.json", kept);
        }
    }

    @Test
    public void ticketSalesShowsTheDaysSalesAndChannelsAndReloads() throws Exception {
        Records records = AppTestSupport.startServer().records;
        JsonElement kept = records.json("sales.json");
        HomeActiivty home = home();
        home.findViewById(R.id.rb_statistic_channel).performClick();
        View page = page(home, FlowFragment.class);
        try {
            assertSales(records, page);
            // the server fails: the network error toast, the figures cleared
            records.put("sales.json", JsonNull.INSTANCE);
            int toasts = ShadowToast.shownToastCount();
            pull(page.findViewById(R.id.refresh_root));
            // both requests (sales and channels) fail, each with its toast
            assertTrue(AppTestSupport.idleUntil(() -> ShadowToast.shownToastCount() == toasts + 2));
            assertEquals("网络加载失败", ShadowToast.getTextOfLatestToast());
            assertEquals("0 元", text(page, R.id.tv_flow02_year_sale) + " " + text(page, R.id.tv_flow02_year_sale_unit));
            assertEquals(0, ((LinearLayout) page.findViewById(R.id.ll_sales_channel)).getChildCount());

            // a new sale of 3 group tickets at the window, then a pull: the page shows the new figures
            JsonObject more = kept.deepCopy().getAsJsonObject();
            JsonObject sale = new JsonObject();
            sale.addProperty("day", 0);
            sale.addProperty("type", more.get("group").getAsString());
            sale.addProperty("channel", "景区窗口");
            sale.addProperty("province", "广西");
            sale.addProperty("num", 3);
            more.getAsJsonArray("tickets").add(sale);
            records.put("sales.json", more);
            pull(page.findViewById(R.id.refresh_root));
            assertSales(records, page);
        } finally {
            records.put("sales.json", kept);
        }
    }

    /** Today's sales, group sales and tickets, month and year so far, and the channels by tickets sold. */
    private static void assertSales(Records records, View page) {
        JsonObject sales = records.json("sales.json").getAsJsonObject();
        JsonObject prices = sales.getAsJsonObject("prices");
        String group = sales.get("group").getAsString();
        int money = 0;
        int groupMoney = 0;
        int groupNum = 0;
        Map<String, int[]> channels = new LinkedHashMap<>();
        for (JsonElement ticket : sales.getAsJsonArray("tickets")) {
            JsonObject t = ticket.getAsJsonObject();
            if (records.day(t.get("day").getAsInt()).equals(records.day(0))) {
                int num = t.get("num").getAsInt();
                int amount = num * prices.get(t.get("type").getAsString()).getAsInt();
                money += amount;
                if (t.get("type").getAsString().equals(group)) {
                    groupMoney += amount;
                    groupNum += num;
                }
                int[] channel = channels.computeIfAbsent(t.get("channel").getAsString(), c -> new int[2]);
                channel[0] += num;
                channel[1] += amount;
            }
        }
        TreeMap<LocalDate, Integer> days = new TreeMap<>();
        for (JsonElement tally : sales.getAsJsonArray("days")) {
            days.put(records.day(tally.getAsJsonObject().get("day").getAsInt()), tally.getAsJsonObject().get("amount").getAsInt());
        }
        days.put(records.day(0), money);
        String shown = money + ".00";
        assertTrue(AppTestSupport.idleUntil(() -> shown.equals(text(page, R.id.tv_flow02_sales))));
        assertEquals(groupMoney + ".00", text(page, R.id.tv_flow02_teamsales));
        assertEquals(String.valueOf(groupNum), text(page, R.id.tv_flow02_teamsum));
        LocalDate today = records.day(0);
        int month = sum(days, today.withDayOfMonth(1), today);
        int year = sum(days, today.withDayOfYear(1), today);
        assertEquals(month > 10000 ? month / 10000 + " 万元" : month + " 元",
                text(page, R.id.tv_flow02_month_sale) + " " + text(page, R.id.tv_flow02_month_sale_unit));
        assertEquals(year > 10000 ? year / 10000 + " 万元" : year + " 元",
                text(page, R.id.tv_flow02_year_sale) + " " + text(page, R.id.tv_flow02_year_sale_unit));

        List<Map.Entry<String, int[]>> ranked = new ArrayList<>(channels.entrySet());
        ranked.sort((a, b) -> Integer.compare(b.getValue()[0], a.getValue()[0]));
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < ranked.size(); i++) {
            expected.add((i + 1) + " " + ranked.get(i).getKey() + " " + ranked.get(i).getValue()[0] + " " + ranked.get(i).getValue()[1] + ".00");
        }
        LinearLayout list = (LinearLayout) page.findViewById(R.id.ll_sales_channel);
        AppTestSupport.idleUntil(() -> expected.equals(channels(list)));
        assertEquals(expected, channels(list));
    }

    /** The channel ranking's rows: "index name tickets amount". */
    private static List<String> channels(LinearLayout list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(text(row, R.id.tv_flow02_index) + " " + text(row, R.id.tv_flow02_name01) + " "
                    + text(row, R.id.tv_flow02_TicketNum01) + " " + text(row, R.id.tv_flow02_num01));
        }
        return rows;
    }

    /** HomeActiivty as the admin reaches it after signing in: the operations page with the passenger flow tab. */
    private static HomeActiivty home() throws Exception {
        Intent intent = AppTestSupport.login("admin", "admin123");
        return Robolectric.buildActivity(HomeActiivty.class, intent).setup().get();
    }

    /** The view of the operations page's tab of the given class. */
    private static View page(HomeActiivty home, Class<?> type) {
        Fragment[] found = new Fragment[1];
        assertTrue(AppTestSupport.idleUntil(() -> (found[0] = fragment(home, type)) != null && found[0].getView() != null));
        return found[0].getView();
    }

    private static Fragment fragment(HomeActiivty home, Class<?> type) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                for (Fragment tab : fragment.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(tab)) {
                        return tab;
                    }
                }
            }
        }
        return null;
    }

    /** A long pull down on the page: the pull-to-refresh gesture (after the last one has closed). */
    private static void pull(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 205, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, 805, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, 805, 0));
    }

    private static long booked(Records records, JsonObject visitors, int offset) {
        long num = 0;
        for (JsonElement booking : visitors.getAsJsonArray("bookings")) {
            if (records.day(booking.getAsJsonObject().get("day").getAsInt()).equals(records.day(offset))) {
                num += booking.getAsJsonObject().get("num").getAsLong();
            }
        }
        return num;
    }

    private static int sum(TreeMap<LocalDate, Integer> days, LocalDate from, LocalDate to) {
        int sum = 0;
        for (int count : days.subMap(from, true, to, true).values()) {
            sum += count;
        }
        return sum;
    }

    /**
     * The month and year so far (the day tallies of closed days plus today's passes): above 10000 in 万 with two
     * decimals (truncated), else in 人次.
     */
    private static void assertTotals(Records records, View page) {
        JsonObject visitors = records.json("visitors.json").getAsJsonObject();
        TreeMap<LocalDate, Integer> days = new TreeMap<>();
        for (JsonElement pass : visitors.getAsJsonArray("passes")) {
            days.merge(records.day(pass.getAsJsonObject().get("day").getAsInt()), pass.getAsJsonObject().get("in").getAsInt(), Integer::sum);
        }
        for (JsonElement tally : visitors.getAsJsonArray("days")) {
            days.putIfAbsent(records.day(tally.getAsJsonObject().get("day").getAsInt()), tally.getAsJsonObject().get("num").getAsInt());
        }
        LocalDate today = records.day(0);
        int[] totals = {sum(days, today.withDayOfMonth(1), today), sum(days, today.withDayOfYear(1), today)};
        int[][] views = {{R.id.tv_monthly_cumulative_num, R.id.tv_monthly_cumulative_num_unit},
                {R.id.tv_year_cumulative_num, R.id.tv_year_cumulative_num_unit}};
        for (int i = 0; i < totals.length; i++) {
            int value = totals[i];
            assertEquals(value > 10000 ? String.format(Locale.ROOT, "%d.%02d 万人次", value / 10000, value % 10000 / 100) : value + " 人次",
                    text(page, views[i][0]) + " " + text(page, views[i][1]));
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
