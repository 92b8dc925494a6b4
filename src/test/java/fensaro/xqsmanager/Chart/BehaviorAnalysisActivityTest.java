/*
 * Checks the behaviour report against figures recomputed from the replacement server's own wifi
 * records. The first test starts the server, opens the screen and waits for the stay-time chart.
 * It sums each stay bucket over the last 90 days, derives the unit and compares labels and scaled
 * values. It then switches to the re-entry tab, picks a range, and checks one bar per day as a
 * percentage. Last, a range from 2015 must raise a toast and hide the bar section. The second test
 * reruns all of this under a German locale, where decimals are written with a comma.
 */
package fensaro.xqsmanager.Chart;

import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYSeries;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import fensaro.xqsmanager.AppTestSupport;
import fensaro.xqsmanager.R;
import replacement.ReplacementServer;

import static fensaro.xqsmanager.AppTestSupport.chart;
import static fensaro.xqsmanager.AppTestSupport.pick;
import static fensaro.xqsmanager.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The behaviour report, opened from the reports tab: the stay-time line and the re-entry bars of a picked range. */
@RunWith(RobolectricTestRunner.class)
public class BehaviorAnalysisActivityTest {

    @Test
    public void showsStayTimesAndTheReentryRatesOfThePickedRangeOrAMessageWhenItHasNone() throws Exception {
        ReplacementServer server = AppTestSupport.startServer();
        BehaviorAnalysisActivity screen = AppTestSupport.report(R.id.tv_behavior_analysis, BehaviorAnalysisActivity.class);
        ViewGroup wifi = screen.findViewById(R.id.ll_wifi);
        ViewGroup back = screen.findViewById(R.id.ll_back);
        // The chart is read only after idleUntil reports it exists, because chart(wifi) is null
        // before then and every lookup below would fail.
        assertTrue(AppTestSupport.idleUntil(() -> chart(wifi) != null));

        // stay time: the visitors of the last 90 days per stay bucket, in the unit that fits 1.5 times the largest
        LocalDate today = server.records.day(0);
        JsonObject records = server.records.json("wifi.json").getAsJsonObject();
        JsonArray buckets = records.getAsJsonArray("buckets");
        long[] stays = new long[buckets.size()];
        for (JsonElement element : records.getAsJsonArray("days")) {
            JsonObject day = element.getAsJsonObject();
            // The window is inclusive: a day 89 days back still counts and a day 90 days back does
            // not, so at most 90 days are summed.
            if (!server.records.day(day.get("day").getAsInt()).isBefore(today.minusDays(89))) {
                // stays is indexed like buckets, so each day's "stays" array must have at least as
                // many entries as there are buckets.
                for (int i = 0; i < stays.length; i++) {
                    stays[i] += day.getAsJsonArray("stays").get(i).getAsLong();
                }
            }
        }
        // The largest bucket is scaled by 1.5, the same headroom the screen gives its axis, before
        // the unit is chosen.
        double top = 0;
        for (long stay : stays) {
            top = Math.max(top, stay * 1.5);
        }
        // For example, a largest bucket of 700 gives a top of 1050 and a unit of 1000, so that
        // bucket is expected as 0.7 under the thousands label.
        double unit = top <= 999 ? 1 : top <= 9999 ? 1000 : 10000;
        assertEquals(top <= 999 ? "单位：人" : top <= 9999 ? "单位：千人" : "单位：万人",
                text(screen, R.id.tv_sales_unit01));
        XYSeries line = chart(wifi).getDataset().getSeriesAt(0);
        assertEquals("逗留时长", line.getTitle());
        assertEquals(stays.length, line.getItemCount());
        for (int i = 0; i < stays.length; i++) {
            // Renderer text labels sit at x = 1, 2, …, so bucket i is looked up at i + 1.
            assertEquals(buckets.get(i).getAsString(), chart(wifi).getRenderer().getXTextLabel(i + 1.0));
            // The 0.006 tolerance lets the screen round its values to two decimals.
            assertEquals(stays[i] / unit, line.getY(i), 0.006);
        }

        // re-entry rate: the tab loads the default range, then a picked one replaces its bars
        screen.findViewById(R.id.rb_statistic_channel).performClick();
        assertTrue(AppTestSupport.idleUntil(() -> chart(back) != null));
        // The old chart is kept so the wait below only ends once a new chart replaces it, not at
        // once on the default range's chart.
        GraphicalView before = chart(back);
        // The picked range runs from 20 to 14 days back inclusive, which is seven days.
        LocalDate from = today.minusDays(20);
        LocalDate to = today.minusDays(14);
        pick(screen, from, to);
        assertTrue(AppTestSupport.idleUntil(() -> chart(back) != null && chart(back) != before));
        assertEquals("统计日期：" + from + "至" + to, text(screen, R.id.tv_time));
        List<String> days = new ArrayList<>();
        List<Double> rates = new ArrayList<>();
        for (JsonElement element : records.getAsJsonArray("days")) {
            JsonObject day = element.getAsJsonObject();
            LocalDate date = server.records.day(day.get("day").getAsInt());
            if (!date.isBefore(from) && !date.isAfter(to)) {
                days.add(date.format(DateTimeFormatter.ofPattern("MM-dd")));
                // The rate is a percentage of that day's devices: 30 returning out of 120 devices
                // gives 25.0.
                rates.add(day.get("returning").getAsLong() * 100.0 / day.get("devices").getAsLong());
            }
        }
        XYSeries bars = chart(back).getDataset().getSeriesAt(0);
        assertEquals("二次返园率", bars.getTitle());
        assertEquals(days.size(), bars.getItemCount());
        for (int i = 0; i < days.size(); i++) {
            assertEquals(days.get(i), chart(back).getRenderer().getXTextLabel(i + 1.0));
            assertEquals(rates.get(i), bars.getY(i), 0.006);
        }

        // a range without records
        pick(screen, LocalDate.of(2015, 1, 1), LocalDate.of(2015, 1, 2));
        // A range with no records must raise this toast instead of drawing bars.
        assertTrue(AppTestSupport.idleUntil(() -> "当前时间范围内没有统计到数据，请拉长时间范围".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.GONE, back.getVisibility());
    }

    /** The same figures where the device writes decimals with a comma. */
    @Test
    @Config(qualifiers = "de")
    public void showsTheSameFiguresInACommaDecimalLocale() throws Exception {
        // This confirms the "de" qualifier took effect, so the rerun really exercises comma
        // decimals.
        assertEquals(Locale.GERMAN.getLanguage(), Locale.getDefault().getLanguage());
        showsStayTimesAndTheReentryRatesOfThePickedRangeOrAMessageWhenItHasNone();
    }
}
