package fensaro.xqsmanager.home;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.IntFunction;
import java.util.function.Supplier;

import fensaro.xqsmanager.AppTestSupport;
import fensaro.xqsmanager.HomeActiivty;
import fensaro.xqsmanager.R;
import fensaro.xqsmanager.home.entry.EntryActivity;
import fensaro.xqsmanager.home.fragment.PassengerFlowFragment;
import fensaro.xqsmanager.util.Constants;
import replacement.Records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The operations page (HomeActiivty page 0), its passenger flow and ticket sales tabs. A load's two requests
 * are answered separately and a pull's refresh closes after 2 s regardless: each step waits for both answers of its
 * load, as one left over would land in the next step.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void passengerFlowShowsTodaysVisitorsAndOpensTheSpotList() throws Exception {
        Records records = AppTestSupport.startServer().records;
        HomeActiivty home = AppTestSupport.home("admin", "admin123");
        View page = AppTestSupport.tab(home, PassengerFlowFragment.class);
        int[] today = new int[2];  // visitors today, in the park
        Map<String, Integer> perType = new LinkedHashMap<>();
        assertVisitors(records, page, today, perType);

        // the comfort level: in the park against the warning and the maximum, that slot in blue and enlarged
        JsonElement visitors = records.json("visitors.json");
        int warning = num(visitors, "warning");
        int feeling = today[1] < warning / 2 ? 0 : today[1] < warning ? 1 : today[1] < num(visitors, "max") ? 2 : 3;
        int[] slots = {R.id.tv_flow01_com01, R.id.tv_flow01_com02, R.id.tv_flow01_com03, R.id.tv_flow01_com04};
        for (int s = 0; s < slots.length; s++) {
            TextView slot = page.findViewById(slots[s]);
            assertEquals(s == feeling ? 1.5f : 1f, ((LinearLayout.LayoutParams) slot.getLayoutParams()).weight, 0f);
            assertEquals(home.getResources().getColor(s == feeling ? R.color.blue3 : R.color.grey), slot.getCurrentTextColor());
        }

        // the pie: each ticket type's share in percent
        PieChart pie = page.findViewById(R.id.PieChart);
        int i = 0;
        for (Map.Entry<String, Integer> type : perType.entrySet()) {
            assertEquals(type.getKey(), pie.getData().getDataSet().getValues().get(i).getLabel());
            assertEquals(type.getValue() * 100f / today[0], pie.getData().getDataSet().getValues().get(i++).getValue(), 0.01f);
        }

        page.findViewById(R.id.ll_click).performClick();
        assertEquals(EntryActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void passengerFlowErrorsShowTheirToastAndClearTheFigures() throws Exception {
        Records records = AppTestSupport.startServer().records;
        JsonElement kept = records.json("visitors.json");
        View page = AppTestSupport.tab(AppTestSupport.home("admin", "admin123"), PassengerFlowFragment.class);
        assertVisitors(records, page, new int[2], new LinkedHashMap<>());
        try {
            // the server fails: each request's network error toast, and blank figures
            records.put("visitors.json", JsonNull.INSTANCE);
            pullUntilBothFail(page);
            assertEquals("", shown(page, R.id.tv_flow01_peoples));
            assertEquals("0 人次", shown(page, R.id.tv_year_cumulative_num, R.id.tv_year_cumulative_num_unit));

            // the server is back: a pull shows the figures again, each in its unit
            records.put("visitors.json", kept);
            AppTestSupport.pull(page, R.id.refresh_root);
            assertVisitors(records, page, new int[2], new LinkedHashMap<>());

            // six ticket types, the sixth unsold today: its legend row takes the colour after the five sold ones
            JsonObject six = kept.deepCopy().getAsJsonObject();
            for (Object[] type : new Object[][] {{"老年票", 12}, {"学生票", 0}}) {
                six.getAsJsonArray("passes").add(JsonParser.parseString(String.format(
                        "{\"day\": 0, \"time\": \"10:00\", \"gate\": \"S01\", \"type\": \"%s\", \"in\": %d, \"out\": 0}", type)));
            }
            records.put("visitors.json", six);
            AppTestSupport.pull(page, R.id.refresh_root);
            assertVisitors(records, page, new int[2], new LinkedHashMap<>());
            View sixth = ((ViewGroup) page.findViewById(R.id.TabList)).getChildAt(5);
            assertEquals(Constants.colors[5], ((ColorDrawable) sixth.findViewById(R.id.TheOne).getBackground()).getColor());

            // one ticket type, nobody through the gates with it today: no visitors shown, no slice, its legend row
            JsonObject nobody = kept.deepCopy().getAsJsonObject();
            nobody.add("passes", JsonParser.parseString(
                    "[{\"day\": 0, \"time\": \"10:00\", \"gate\": \"S01\", \"type\": \"学生票\", \"in\": 0, \"out\": 0}]"));
            records.put("visitors.json", nobody);
            AppTestSupport.pull(page, R.id.refresh_root);
            assertScreen(" | 学生票 0人", () -> shown(page, R.id.tv_flow01_peoples) + rows(page, R.id.TabList, R.id.TicketName, R.id.peopleNum));
            assertEquals(0, ((PieChart) page.findViewById(R.id.PieChart)).getData().getDataSet().getEntryCount());

            // no gate passes today: an empty ticket-type list is a data error, the hint replaces the chart (last: the
            // screen cannot tell whether the counts' answer came before this clearing)
            JsonObject none = kept.deepCopy().getAsJsonObject();
            none.add("passes", JsonParser.parseString("[]"));
            records.put("visitors.json", none);
            AppTestSupport.pull(page, R.id.refresh_root);
            assertTrue(AppTestSupport.idleUntil(() -> page.findViewById(R.id.tv_hint).getVisibility() == View.VISIBLE));
            assertEquals("数据异常", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, page.findViewById(R.id.PieChart).getVisibility());
            assertEquals(0, ((LinearLayout) page.findViewById(R.id.TabList)).getChildCount());
        } finally {
            records.put("visitors.json", kept);
        }
    }

    @Test
    public void ticketSalesShowsTheDaysSalesAndChannelsAndReloads() throws Exception {
        Records records = AppTestSupport.startServer().records;
        JsonElement kept = records.json("sales.json");
        HomeActiivty home = AppTestSupport.home("admin", "admin123");
        home.findViewById(R.id.rb_statistic_channel).performClick();
        View page = AppTestSupport.tab(home, FlowFragment.class);
        try {
            assertSales(records, page);
            // a new sale of 3 group tickets at the window, then a pull: the page shows the new figures
            JsonObject more = kept.deepCopy().getAsJsonObject();
            more.getAsJsonArray("tickets").add(JsonParser.parseString("{\"day\": 0, \"type\": \"" + str(more, "group")
                    + "\", \"channel\": \"景区窗口\", \"province\": \"广西\", \"num\": 3}"));
            records.put("sales.json", more);
            AppTestSupport.pull(page, R.id.refresh_root);
            assertSales(records, page);

            // the server fails: both requests (sales and channels) fail, each with its toast; the figures cleared
            records.put("sales.json", JsonNull.INSTANCE);
            pullUntilBothFail(page);
            assertEquals("0 元", shown(page, R.id.tv_flow02_year_sale, R.id.tv_flow02_year_sale_unit));
            assertEquals(0, ((LinearLayout) page.findViewById(R.id.ll_sales_channel)).getChildCount());
        } finally {
            records.put("sales.json", kept);
        }
    }

    @Test
    public void aSwipeOntoSalesWithoutTheSalesRightGoesBackToTheFirstPage() throws Exception {
        HomeActiivty home = AppTestSupport.home("monitor", "monitor123");
        ViewPager pager = (ViewPager) AppTestSupport.tab(home, PassengerFlowFragment.class).getRootView()
                .findViewById(R.id.viewpager_home);
        // once the cached menu is read, a swipe to sales is refused and the pager is back on passenger flow
        assertTrue(AppTestSupport.idleUntil(() -> {
            pager.setCurrentItem(0);
            pager.setCurrentItem(1);
            return pager.getCurrentItem() == 0 && "暂无权限查看".equals(ShadowToast.getTextOfLatestToast());
        }));
    }

    /**
     * The passenger flow tab's figures (both answers): today's visitors, in the park, booked for the next two days, the
     * month and year so far (day tallies plus passes; above 10000 in 万, truncated), the legend. Fills today, perType.
     */
    private static void assertVisitors(Records records, View page, int[] today, Map<String, Integer> perType) {
        JsonObject visitors = records.json("visitors.json").getAsJsonObject();
        TreeMap<LocalDate, Integer> days = new TreeMap<>();
        for (JsonElement pass : visitors.getAsJsonArray("passes")) {
            days.merge(records.day(num(pass, "day")), num(pass, "in"), Integer::sum);
            if (num(pass, "day") == 0) {
                today[0] += num(pass, "in");
                today[1] += num(pass, "in") - num(pass, "out");
                perType.merge(str(pass, "type"), num(pass, "in"), Integer::sum);
            }
        }
        for (JsonElement tally : visitors.getAsJsonArray("days")) {
            days.putIfAbsent(records.day(num(tally, "day")), num(tally, "num"));
        }
        int[] booked = new int[3];
        for (JsonElement booking : visitors.getAsJsonArray("bookings")) {
            booked[num(booking, "day") == 1 || num(booking, "day") == 2 ? num(booking, "day") : 0] += num(booking, "num");
        }
        StringBuilder expected = new StringBuilder(String.format(Locale.getDefault(), "%,d %,d %d %d ", today[0], today[1],
                booked[1], booked[2]) + monthAndYear(records, days, sum -> sum > 10000
                ? String.format(Locale.ROOT, "%d.%02d 万人次", sum / 10000, sum % 10000 / 100) : sum + " 人次"));
        perType.forEach((type, num) -> expected.append(" | ").append(type).append(" ").append(num).append("人"));
        assertScreen(expected, () -> shown(page, R.id.tv_flow01_peoples, R.id.tv_flow01_currpeoples, R.id.tv_tomorrow_ticket_num,
                R.id.tv_aftertomorrow_ticket_num, R.id.tv_monthly_cumulative_num, R.id.tv_monthly_cumulative_num_unit,
                R.id.tv_year_cumulative_num, R.id.tv_year_cumulative_num_unit) + rows(page, R.id.TabList, R.id.TicketName,
                R.id.peopleNum));
    }

    /** The sales tab's figures (both answers): today's sales, group sales and tickets, month, year, channels by tickets. */
    private static void assertSales(Records records, View page) {
        JsonObject sales = records.json("sales.json").getAsJsonObject();
        int[] today = new int[3];
        Map<String, int[]> channels = new LinkedHashMap<>();
        for (JsonElement ticket : sales.getAsJsonArray("tickets")) {
            if (num(ticket, "day") == 0) {
                String type = str(ticket, "type");
                int amount = num(ticket, "num") * num(sales.get("prices"), type);
                boolean group = type.equals(str(sales, "group"));
                today[0] += amount;
                today[1] += group ? amount : 0;
                today[2] += group ? num(ticket, "num") : 0;
                int[] channel = channels.computeIfAbsent(str(ticket, "channel"), c -> new int[2]);
                channel[0] += num(ticket, "num");
                channel[1] += amount;
            }
        }
        TreeMap<LocalDate, Integer> days = new TreeMap<>();
        for (JsonElement tally : sales.getAsJsonArray("days")) {
            days.put(records.day(num(tally, "day")), num(tally, "amount"));
        }
        days.put(records.day(0), today[0]);
        StringBuilder expected = new StringBuilder(today[0] + ".00 " + today[1] + ".00 " + today[2] + " "
                + monthAndYear(records, days, sum -> sum > 10000 ? sum / 10000 + " 万元" : sum + " 元"));
        int[] rank = {0};
        channels.entrySet().stream().sorted((a, b) -> b.getValue()[0] - a.getValue()[0]).forEach(channel -> expected.append(
                String.format(Locale.ROOT, " | %d %s %d %d.00", ++rank[0], channel.getKey(), channel.getValue()[0], channel.getValue()[1])));
        assertScreen(expected, () -> shown(page, R.id.tv_flow02_sales, R.id.tv_flow02_teamsales, R.id.tv_flow02_teamsum,
                R.id.tv_flow02_month_sale, R.id.tv_flow02_month_sale_unit, R.id.tv_flow02_year_sale, R.id.tv_flow02_year_sale_unit)
                + rows(page, R.id.ll_sales_channel, R.id.tv_flow02_index, R.id.tv_flow02_name01, R.id.tv_flow02_TicketNum01,
                R.id.tv_flow02_num01));
    }

    private static String monthAndYear(Records records, TreeMap<LocalDate, Integer> days, IntFunction<String> shown) {
        LocalDate today = records.day(0);
        int[] sums = new int[2];
        for (Map.Entry<LocalDate, Integer> day : days.subMap(today.withDayOfYear(1), true, today, true).entrySet()) {
            sums[0] += day.getKey().getMonth() == today.getMonth() ? day.getValue() : 0;
            sums[1] += day.getValue();
        }
        return shown.apply(sums[0]) + " " + shown.apply(sums[1]);
    }

    private static void assertScreen(CharSequence expected, Supplier<String> screen) {
        AppTestSupport.idleUntil(() -> expected.toString().equals(screen.get()));
        assertEquals(expected.toString(), screen.get());
    }

    /** A pull when the server fails: both requests' network error toasts. */
    private static void pullUntilBothFail(View page) {
        AppTestSupport.pull(page, R.id.refresh_root);
        assertTrue(AppTestSupport.idleUntil(() -> ShadowToast.shownToastCount() == 2));
        assertEquals("网络加载失败", ShadowToast.getTextOfLatestToast());
    }

    private static String rows(View page, int list, int... ids) {
        ViewGroup rows = page.findViewById(list);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            shown.append(" | ").append(shown(rows.getChildAt(i), ids));
        }
        return shown.toString();
    }

    private static String shown(View root, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) {
            texts.add(((TextView) root.findViewById(id)).getText().toString());
        }
        return String.join(" ", texts);
    }

    private static int num(JsonElement record, String name) {
        return record.getAsJsonObject().get(name).getAsInt();
    }

    private static String str(JsonElement record, String name) {
        return record.getAsJsonObject().get(name).getAsString();
    }
}
