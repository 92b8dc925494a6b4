/*
 * Checks the booking report by summing the server's bookings into the twelve months of today's
 * year. It then compares them with the one line drawn in the chart box: its title, the "1月" to
 * "12月" labels, the raw counts and an axis maximum of 1.5 times the largest month. The second test
 * repeats this under a German locale.
 */
package fensaro.xqsmanager.Chart;

import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYSeries;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.util.Locale;

import fensaro.xqsmanager.AppTestSupport;
import fensaro.xqsmanager.R;
import replacement.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The booking report, opened from the reports tab: the bookings of each month of this year. */
@RunWith(RobolectricTestRunner.class)
public class TouristsBookActivityTest {

    @Test
    public void drawsThisYearsBookingsPerMonth() throws Exception {
        ReplacementServer server = AppTestSupport.startServer();
        TouristsBookActivity screen = AppTestSupport.report(R.id.tv_reserve, TouristsBookActivity.class);
        ViewGroup box = screen.findViewById(R.id.layout_chart_book);
        assertTrue(AppTestSupport.idleUntil(() -> box.getChildCount() > 0));

        // the records: bookings summed by the month of this year that the visit falls in
        int year = server.records.day(0).getYear();
        // Index 0 is January and index 11 is December; months without bookings stay 0.
        long[] months = new long[12];
        for (JsonElement element : server.records.json("tourists.json").getAsJsonObject().getAsJsonArray("bookings")) {
            JsonObject booking = element.getAsJsonObject();
            LocalDate day = server.records.day(booking.get("day").getAsInt());
            // Every booking in today's year counts, including days after today.
            if (day.getYear() == year) {
                months[day.getMonthValue() - 1] += booking.get("num").getAsLong();
            }
        }
        GraphicalView chart = (GraphicalView) box.getChildAt(0);
        XYSeries line = chart.getDataset().getSeriesAt(0);
        assertEquals("游客预定", line.getTitle());
        assertEquals(12, line.getItemCount());
        long top = 0;
        for (int i = 0; i < 12; i++) {
            // Month labels sit at x = 1 to 12, matching the month number.
            assertEquals((i + 1) + "月", chart.getRenderer().getXTextLabel(i + 1.0));
            // Counts are compared unscaled, so a tighter tolerance than the other reports is
            // enough.
            assertEquals(months[i], line.getY(i), 0.001);
            top = Math.max(top, months[i]);
        }
        // The axis top is 1.5 times the largest month: a peak of 40 bookings gives 60, and a year
        // with no bookings gives 0.
        assertEquals(top * 1.5, chart.getRenderer().getYAxisMax(), 0.006);
    }

    /** The same figures where the device writes decimals with a comma. */
    @Test
    @Config(qualifiers = "de")
    public void showsTheSameFiguresInACommaDecimalLocale() throws Exception {
        // This confirms the "de" qualifier took effect before rerunning the first test.
        assertEquals(Locale.GERMAN.getLanguage(), Locale.getDefault().getLanguage());
        drawsThisYearsBookingsPerMonth();
    }
}
