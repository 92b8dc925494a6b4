package fensaro.xqsmanager.Chart;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import fensaro.xqsmanager.AppTestSupport;
import fensaro.xqsmanager.HomeActiivty;
import fensaro.xqsmanager.R;
import replacement.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J16: the tourist-origin report, opened from the reports tab, against the tourist service's region reply. */
@RunWith(RobolectricTestRunner.class)
public class LookTouristFromWhereInfoTest {

    @Test
    public void showsThisYearsSourceProvincesRankedWithTheirSharesAndATopFivePie() throws Exception {
        ReplacementServer server = AppTestSupport.startServer();
        Intent intent = AppTestSupport.login("viewer", "viewer123");
        HomeActiivty home = Robolectric.buildActivity(HomeActiivty.class, intent).setup().get();
        home.findViewById(R.id.rg_main_statement).performClick();
        assertTrue(AppTestSupport.idleUntil(() -> home.findViewById(R.id.tv_tourists_statistics) != null));
        home.findViewById(R.id.tv_tourists_statistics).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(LookTouristFromWhereInfo.class.getName(), started.getComponent().getClassName());
        LookTouristFromWhereInfo screen = Robolectric.buildActivity(LookTouristFromWhereInfo.class, started).setup().get();
        PieChart pie = (PieChart) screen.findViewById(R.id.tourists_chart);
        assertTrue(AppTestSupport.idleUntil(() -> pie.getData() != null));

        // the records: visitors of this year up to today, summed by province, most first
        LocalDate today = server.records.day(0);
        Map<String, Integer> sums = new LinkedHashMap<>();
        for (JsonElement element : server.records.json("tourists.json").getAsJsonObject().getAsJsonArray("sources")) {
            JsonObject source = element.getAsJsonObject();
            LocalDate day = server.records.day(source.get("day").getAsInt());
            if (day.getYear() == today.getYear() && !day.isAfter(today)) {
                sums.merge(source.get("province").getAsString(), source.get("num").getAsInt(), Integer::sum);
            }
        }
        List<Map.Entry<String, Integer>> ranked = new ArrayList<>(sums.entrySet());
        ranked.sort((a, b) -> b.getValue() - a.getValue());
        int total = sums.values().stream().mapToInt(Integer::intValue).sum();

        LinearLayout rows = (LinearLayout) screen.findViewById(R.id.ll_chart_item);
        assertEquals(View.VISIBLE, rows.getVisibility());
        assertEquals(ranked.size(), rows.getChildCount());
        float topFive = 0;
        for (int i = 0; i < ranked.size(); i++) {
            View row = rows.getChildAt(i);
            assertEquals(String.valueOf(i + 1), ((TextView) row.findViewById(R.id.tv_tourist_index)).getText().toString());
            assertEquals(ranked.get(i).getKey(), ((TextView) row.findViewById(R.id.tv_tourist_name)).getText().toString());
            String percent = ((TextView) row.findViewById(R.id.tv_tourist_pecent)).getText().toString();
            assertEquals(ranked.get(i).getValue() * 100.0 / total, Double.parseDouble(percent.replace("%", "")), 0.006);
            if (i < 5) {
                PieEntry slice = pie.getData().getDataSet().getEntryForIndex(i);
                assertEquals(ranked.get(i).getKey(), slice.getLabel());
                assertEquals(Float.parseFloat(percent.replace("%", "")), slice.getValue(), 0.001f);
                topFive += slice.getValue();
            }
        }
        // provinces past the fifth share one "其他" slice
        assertTrue(ranked.size() > 5);
        assertEquals(6, pie.getData().getDataSet().getEntryCount());
        PieEntry others = pie.getData().getDataSet().getEntryForIndex(5);
        assertEquals("其他", others.getLabel());
        assertEquals(100 - topFive, others.getValue(), 0.05f);
    }
}
