package fensaro.xqsmanager.Chart;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fantasy.doubledatepicker.DoubleDateSelectDialog;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYSeries;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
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

/** J20: the consumption report, opened from the reports tab: shop commissions and best sellers of a picked range. */
@RunWith(RobolectricTestRunner.class)
public class ConsumptionLevelActivityTest {

    @Test
    public void showsCommissionBarsAndBestSellersOfThePickedRangeOrAMessageWhenItHasNoSales() throws Exception {
        ReplacementServer server = AppTestSupport.startServer();
        Intent intent = AppTestSupport.login("viewer", "viewer123");
        HomeActiivty home = Robolectric.buildActivity(HomeActiivty.class, intent).setup().get();
        home.findViewById(R.id.rg_main_statement).performClick();
        assertTrue(AppTestSupport.idleUntil(() -> home.findViewById(R.id.tv_consumption_level) != null));
        home.findViewById(R.id.tv_consumption_level).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(ConsumptionLevelActivity.class.getName(), started.getComponent().getClassName());
        ConsumptionLevelActivity screen = Robolectric.buildActivity(ConsumptionLevelActivity.class, started).setup().get();
        ViewGroup sales = (ViewGroup) screen.findViewById(R.id.ll_sales);
        assertTrue(AppTestSupport.idleUntil(() -> chart(sales) != null));

        // the records of the picked days: each shop's commission (its share of its goods' takings), each goods' number sold
        LocalDate today = server.records.day(0);
        LocalDate from = today.minusDays(6);
        LocalDate to = today.minusDays(2);
        JsonObject pos = server.records.json("pos.json").getAsJsonObject();
        Map<String, JsonObject> goods = new HashMap<>();
        for (JsonElement element : pos.getAsJsonArray("goods")) {
            goods.put(element.getAsJsonObject().get("GoodsID").getAsString(), element.getAsJsonObject());
        }
        Map<String, Double> takings = new HashMap<>();
        Map<String, Integer> sold = new LinkedHashMap<>();
        for (JsonElement element : pos.getAsJsonArray("goods")) {
            sold.put(element.getAsJsonObject().get("GoodsName").getAsString(), 0);
        }
        for (JsonElement element : pos.getAsJsonArray("sales")) {
            JsonObject sale = element.getAsJsonObject();
            LocalDate day = server.records.day(sale.get("day").getAsInt());
            if (!day.isBefore(from) && !day.isAfter(to)) {
                JsonObject item = goods.get(sale.get("goods").getAsString());
                int num = sale.get("num").getAsInt();
                takings.merge(item.get("shop").getAsString(), num * item.get("price").getAsDouble(), Double::sum);
                sold.merge(item.get("GoodsName").getAsString(), num, Integer::sum);
            }
        }
        Map<String, Double> commissions = new LinkedHashMap<>();
        for (JsonElement element : pos.getAsJsonArray("shops")) {
            JsonObject shop = element.getAsJsonObject();
            if (takings.containsKey(shop.get("ShopId").getAsString())) {
                commissions.put(shop.get("ShopName").getAsString(),
                        takings.get(shop.get("ShopId").getAsString()) * shop.get("discountRate").getAsDouble());
            }
        }
        List<Map.Entry<String, Double>> shops = new ArrayList<>(commissions.entrySet());
        shops.sort((a, b) -> Double.compare(b.getValue(), a.getValue()));
        sold.values().removeIf(num -> num == 0);

        GraphicalView before = chart(sales);
        pick(screen, from, to);
        assertTrue(AppTestSupport.idleUntil(() -> chart(sales) != null && chart(sales) != before));
        assertEquals("统计日期：" + from + "至" + to, ((TextView) screen.findViewById(R.id.tv_time)).getText().toString());
        double top = shops.get(0).getValue() * 1.5;
        double unit = top <= 999 ? 1 : top <= 9999 ? 1000 : 10000;
        assertEquals(top <= 999 ? "单位：元" : top <= 9999 ? "单位：千元" : "单位：万元",
                ((TextView) screen.findViewById(R.id.tv_sales_unit01)).getText().toString());
        XYSeries bars = chart(sales).getDataset().getSeriesAt(0);
        assertEquals("联营扣点销售额", bars.getTitle());
        assertEquals(shops.size(), bars.getItemCount());
        for (int i = 0; i < shops.size(); i++) {
            assertEquals(shops.get(i).getKey(), chart(sales).getRenderer().getXTextLabel(i + 1.0));
            assertEquals(shops.get(i).getValue() / unit, bars.getY(i), 0.006);
        }

        // best sellers of the same range: ranked rows with their shares, a pie of the first five and "其他"
        PieChart pie = (PieChart) screen.findViewById(R.id.hot_chart);
        screen.findViewById(R.id.rb_statistic_channel).performClick();
        assertTrue(AppTestSupport.idleUntil(() -> pie.getData() != null));
        List<Map.Entry<String, Integer>> ranked = new ArrayList<>(sold.entrySet());
        ranked.sort((a, b) -> b.getValue() - a.getValue());
        int total = sold.values().stream().mapToInt(Integer::intValue).sum();
        LinearLayout rows = (LinearLayout) screen.findViewById(R.id.ll_add);
        assertEquals(ranked.size(), rows.getChildCount());
        int rest = 0;
        for (int i = 0; i < ranked.size(); i++) {
            View row = rows.getChildAt(i);
            assertEquals(ranked.get(i).getKey(), ((TextView) row.findViewById(R.id.tv_tourist_name)).getText().toString());
            String percent = ((TextView) row.findViewById(R.id.tv_tourist_pecent)).getText().toString().replace("%", "");
            assertEquals(ranked.get(i).getValue() * 100.0 / total, Double.parseDouble(percent), 0.006);
            if (i < 5) {
                PieEntry slice = pie.getData().getDataSet().getEntryForIndex(i);
                assertEquals(ranked.get(i).getKey(), slice.getLabel());
                assertEquals(Float.parseFloat(percent), slice.getValue(), 0.001f);
            } else {
                rest += ranked.get(i).getValue();
            }
        }
        assertTrue(ranked.size() > 5);
        assertEquals(6, pie.getData().getDataSet().getEntryCount());
        assertEquals("其他", pie.getData().getDataSet().getEntryForIndex(5).getLabel());
        assertEquals(rest * 100.0 / total, pie.getData().getDataSet().getEntryForIndex(5).getValue(), 0.02);

        // a range without sales
        pick(screen, LocalDate.of(2015, 1, 1), LocalDate.of(2015, 1, 2));
        assertTrue(AppTestSupport.idleUntil(() -> "当前时间范围内没有信息，请加长时间范围".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_hot).getVisibility());
    }

    private static void pick(ConsumptionLevelActivity screen, LocalDate from, LocalDate to) {
        screen.findViewById(R.id.tv_select_time).performClick();
        DoubleDateSelectDialog dialog = (DoubleDateSelectDialog) ShadowDialog.getLatestDialog();
        dialog.getStartPicker().updateDate(from.getYear(), from.getMonthValue() - 1, from.getDayOfMonth());
        dialog.getEndPicker().updateDate(to.getYear(), to.getMonthValue() - 1, to.getDayOfMonth());
        dialog.getConfirmButton().performClick();
    }

    /** The last chart view in the container, or null. */
    private static GraphicalView chart(ViewGroup container) {
        GraphicalView chart = null;
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof GraphicalView) {
                chart = (GraphicalView) container.getChildAt(i);
            }
        }
        return chart;
    }
}
