/*
 * Checks the consumption-habit report by recomputing today's takings per hourly slot and payment
 * method from the server's pos records. The test waits for a chart view to be added to the box,
 * then builds the slots from 09:00 up to the records' closing time. It sums number times price for
 * each of today's sales into the matching method and slot. From that it derives the unit and the
 * axis top, and compares each line, found by its title, point by point. The second test repeats
 * the check under a German locale.
 */
package fensaro.xqsmanager.Chart;

import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import fensaro.xqsmanager.AppTestSupport;
import fensaro.xqsmanager.R;
import replacement.ReplacementServer;

import static fensaro.xqsmanager.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The consumption-habit report, opened from the reports tab: today's takings per hour and payment method. */
@RunWith(RobolectricTestRunner.class)
public class ConsumptionHabitActivityTest {

    @Test
    public void drawsTodaysTakingsFromNineOclockAsOneLabelledLinePerPaymentMethod() throws Exception {
        ReplacementServer server = AppTestSupport.startServer();
        ConsumptionHabitActivity screen = AppTestSupport.report(R.id.tv_habits, ConsumptionHabitActivity.class);
        ViewGroup box = screen.findViewById(R.id.ll_look_month);
        assertTrue(AppTestSupport.idleUntil(() -> box.getChildCount() > 0));

        // the records of today: takings (number sold times price) per hour slot and payment method, from 09:00 on
        JsonObject pos = server.records.json("pos.json").getAsJsonObject();
        // The goods' prices are keyed by GoodsID, which is the key each sale's "goods" field
        // refers to.
        Map<String, Double> prices = new HashMap<>();
        for (JsonElement element : pos.getAsJsonArray("goods")) {
            prices.put(element.getAsJsonObject().get("GoodsID").getAsString(), element.getAsJsonObject().get("price").getAsDouble());
        }
        List<String> slots = new ArrayList<>();
        // Slots are whole hours from 09:00 that start before closing time: a close of "13:00"
        // gives 09:00, 10:00, 11:00 and 12:00.
        for (LocalTime slot = LocalTime.parse("09:00"); slot.isBefore(LocalTime.parse(pos.get("close").getAsString())); slot = slot.plusHours(1)) {
            slots.add(slot.toString());
        }
        // Keys are the series titles shown on the chart, and values are the pay codes used in the
        // sales records; insertion order fixes the loop order only.
        Map<String, String> methods = new LinkedHashMap<>();
        methods.put("支付宝", "alipay");
        methods.put("现金", "cash");
        methods.put("银联", "unionpay");
        methods.put("微信", "wechat");
        Map<String, double[]> takings = new HashMap<>();
        for (String method : methods.values()) {
            takings.put(method, new double[slots.size()]);
        }
        for (JsonElement element : pos.getAsJsonArray("sales")) {
            JsonObject sale = element.getAsJsonObject();
            // A sale is matched by exact string, so only times written as LocalTime.toString
            // writes them ("09:00") find a slot; any other time gives -1.
            int slot = slots.indexOf(sale.get("time").getAsString());
            // Day 0 is today, and sales outside the slots are skipped.
            if (sale.get("day").getAsInt() == 0 && slot >= 0) {
                takings.get(sale.get("pay").getAsString())[slot] += sale.get("num").getAsInt() * prices.get(sale.get("goods").getAsString());
            }
        }
        // the unit and the axis fit 1.5 times the largest slot of any method
        double top = 0;
        for (double[] fees : takings.values()) {
            for (double fee : fees) {
                top = Math.max(top, fee * 1.5);
            }
        }
        // With no takings at all, top is 0 and neither bound matches, so the unit falls to 10000;
        // a top of 1500 gives 1000.
        double unit = top > 0 && top <= 999 ? 1 : top > 999 && top <= 9999 ? 1000 : 10000;
        assertEquals(unit == 1 ? "单位：元" : unit == 1000 ? "单位：千元" : "单位：万元",
                text(screen, R.id.tv_unit01));

        GraphicalView chart = (GraphicalView) box.getChildAt(0);
        // The axis maximum is expected in the chosen unit, for example a top of 1500 is expected
        // as 1.5 on the axis.
        assertEquals(top / unit, chart.getRenderer().getYAxisMax(), 0.006);
        XYMultipleSeriesDataset lines = chart.getDataset();
        assertEquals(methods.size(), lines.getSeriesCount());
        for (int s = 0; s < lines.getSeriesCount(); s++) {
            XYSeries line = lines.getSeriesAt(s);
            // Series are matched by title instead of position, so the screen may order its lines
            // freely.
            double[] expected = takings.get(methods.get(line.getTitle()));
            assertEquals(slots.size(), line.getItemCount());
            for (int i = 0; i < slots.size(); i++) {
                assertEquals(slots.get(i), chart.getRenderer().getXTextLabel(i + 1.0));
                // The message names the method and slot so a failure shows which point differs.
                assertEquals(line.getTitle() + " " + slots.get(i), expected[i] / unit, line.getY(i), 0.006);
            }
        }
    }

    /** The same figures where the device writes decimals with a comma. */
    @Test
    @Config(qualifiers = "de")
    public void showsTheSameFiguresInACommaDecimalLocale() throws Exception {
        // This confirms the "de" qualifier took effect before rerunning the first test.
        assertEquals(Locale.GERMAN.getLanguage(), Locale.getDefault().getLanguage());
        drawsTodaysTakingsFromNineOclockAsOneLabelledLinePerPaymentMethod();
    }
}
