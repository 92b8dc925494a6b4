/*
 * Checks the tourist-origin report by summing the server's tourist sources of this year, up to
 * today, per province. It waits for the pie to get data and checks that the rows are visible. It
 * then hands the sums to assertRanked together with the rows and the pie. The second test repeats
 * this under a German locale.
 */
package fensaro.xqsmanager.Chart;

import android.view.View;
import android.widget.LinearLayout;

import com.github.mikephil.charting.charts.PieChart;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import fensaro.xqsmanager.AppTestSupport;
import fensaro.xqsmanager.R;
import replacement.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The tourist-origin report, opened from the reports tab, against the tourist service's region reply. */
@RunWith(RobolectricTestRunner.class)
public class LookTouristFromWhereInfoTest {

    @Test
    public void showsThisYearsSourceProvincesRankedWithTheirSharesAndATopFivePie() throws Exception {
        ReplacementServer server = AppTestSupport.startServer();
        LookTouristFromWhereInfo screen = AppTestSupport.report(R.id.tv_tourists_statistics, LookTouristFromWhereInfo.class);
        PieChart pie = screen.findViewById(R.id.tourists_chart);
        assertTrue(AppTestSupport.idleUntil(() -> pie.getData() != null));

        // the records: visitors of this year up to today, summed by province, most first
        LocalDate today = server.records.day(0);
        // The sums keep the order in which provinces first appear in the records.
        Map<String, Integer> sums = new LinkedHashMap<>();
        for (JsonElement element : server.records.json("tourists.json").getAsJsonObject().getAsJsonArray("sources")) {
            JsonObject source = element.getAsJsonObject();
            LocalDate day = server.records.day(source.get("day").getAsInt());
            // Only days of today's year that are not after today count, so later days of the same
            // year are left out.
            if (day.getYear() == today.getYear() && !day.isAfter(today)) {
                sums.merge(source.get("province").getAsString(), source.get("num").getAsInt(), Integer::sum);
            }
        }
        LinearLayout rows = screen.findViewById(R.id.ll_chart_item);
        assertEquals(View.VISIBLE, rows.getVisibility());
        // provinces past the fifth share one "其他" slice
        assertTrue(sums.size() > 5);
        // The 0.006 tolerance allows shares rounded to two decimals.
        AppTestSupport.assertRanked(sums, rows, pie, 0.006);
    }

    /** The same figures where the device writes decimals with a comma. */
    @Test
    @Config(qualifiers = "de")
    public void showsTheSameFiguresInACommaDecimalLocale() throws Exception {
        // This confirms the "de" qualifier took effect before rerunning the first test.
        assertEquals(Locale.GERMAN.getLanguage(), Locale.getDefault().getLanguage());
        showsThisYearsSourceProvincesRankedWithTheirSharesAndATopFivePie();
    }
}
