/*
 * Checks the consumption report for a picked five-day range, comparing it with figures recomputed
 * from the server's pos records. Each sale in the range adds number times price to its goods' shop
 * and adds its number to that goods' sold count. Shops with sales get a commission of takings
 * times their discountRate, ranked highest first, and these are compared with the bars after the
 * range is picked. The best-seller tab is then checked through assertRanked, and a 2015 range must
 * produce a toast and hide that section. The second test repeats everything under a German locale.
 */
package fensaro.xqsmanager.Chart;

import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.PieChart;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import fensaro.xqsmanager.AppTestSupport;
import fensaro.xqsmanager.R;
import replacement.ReplacementServer;

import static fensaro.xqsmanager.AppTestSupport.chart;
import static fensaro.xqsmanager.AppTestSupport.pick;
import static fensaro.xqsmanager.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The consumption report, opened from the reports tab: shop commissions and best sellers of a picked range. */
@RunWith(RobolectricTestRunner.class)
public class ConsumptionLevelActivityTest {

    @Test
    public void showsCommissionBarsAndBestSellersOfThePickedRangeOrAMessageWhenItHasNoSales() throws Exception {
        ReplacementServer server = AppTestSupport.startServer();
        ConsumptionLevelActivity screen = AppTestSupport.report(R.id.tv_consumption_level, ConsumptionLevelActivity.class);
        ViewGroup sales = screen.findViewById(R.id.ll_sales);
        assertTrue(AppTestSupport.idleUntil(() -> chart(sales) != null));

        // the records of the picked days: each shop's commission (its share of its goods' takings), each goods' number sold
        LocalDate today = server.records.day(0);
        // The range runs from 6 to 2 days back inclusive, five days in all.
        LocalDate from = today.minusDays(6);
        LocalDate to = today.minusDays(2);
        JsonObject pos = server.records.json("pos.json").getAsJsonObject();
        Map<String, JsonObject> goods = new HashMap<>();
        for (JsonElement element : pos.getAsJsonArray("goods")) {
            goods.put(element.getAsJsonObject().get("GoodsID").getAsString(), element.getAsJsonObject());
        }
        Map<String, Double> takings = new HashMap<>();
        // Every goods name is seeded with 0 in the goods array's order, so the ranking input keeps
        // that order before counts are merged in; two goods with the same name would share one
        // entry.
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
                // Takings are keyed by shop id; an unknown goods id makes item null and fails
                // here.
                takings.merge(item.get("shop").getAsString(), num * item.get("price").getAsDouble(), Double::sum);
                sold.merge(item.get("GoodsName").getAsString(), num, Integer::sum);
            }
        }
        Map<String, Double> commissions = new LinkedHashMap<>();
        // Only shops with sales in the range get a commission, in the order of the shops array.
        for (JsonElement element : pos.getAsJsonArray("shops")) {
            JsonObject shop = element.getAsJsonObject();
            if (takings.containsKey(shop.get("ShopId").getAsString())) {
                commissions.put(shop.get("ShopName").getAsString(),
                        takings.get(shop.get("ShopId").getAsString()) * shop.get("discountRate").getAsDouble());
            }
        }
        List<Map.Entry<String, Double>> shops = new ArrayList<>(commissions.entrySet());
        // This sorts highest first; List.sort is stable, so tied shops keep their order from the
        // shops array.
        shops.sort((a, b) -> Double.compare(b.getValue(), a.getValue()));
        // Goods with nothing sold in the range are dropped, so only sold goods are expected in the
        // ranking.
        sold.values().removeIf(num -> num == 0);

        // The default range's chart is kept so the wait below ends only on the picked range's
        // chart.
        GraphicalView before = chart(sales);
        pick(screen, from, to);
        assertTrue(AppTestSupport.idleUntil(() -> chart(sales) != null && chart(sales) != before));
        assertEquals("统计日期：" + from + "至" + to, text(screen, R.id.tv_time));
        // The first shop has the largest commission, so it sets the top; an empty range would make
        // get(0) throw, so the picked range must hold sales.
        double top = shops.get(0).getValue() * 1.5;
        double unit = top <= 999 ? 1 : top <= 9999 ? 1000 : 10000;
        assertEquals(top <= 999 ? "单位：元" : top <= 9999 ? "单位：千元" : "单位：万元",
                text(screen, R.id.tv_sales_unit01));
        XYSeries bars = chart(sales).getDataset().getSeriesAt(0);
        assertEquals("联营扣点销售额", bars.getTitle());
        assertEquals(shops.size(), bars.getItemCount());
        for (int i = 0; i < shops.size(); i++) {
            assertEquals(shops.get(i).getKey(), chart(sales).getRenderer().getXTextLabel(i + 1.0));
            assertEquals(shops.get(i).getValue() / unit, bars.getY(i), 0.006);
        }

        // best sellers of the same range: ranked rows with their shares, a pie of the first five and "其他"
        PieChart pie = screen.findViewById(R.id.hot_chart);
        // The best-seller tab is opened after the range is picked, so its pie and rows are
        // expected for the same range.
        screen.findViewById(R.id.rb_statistic_channel).performClick();
        assertTrue(AppTestSupport.idleUntil(() -> pie.getData() != null));
        // More than five goods must have sold for the "其他" slice to be tested at all.
        assertTrue(sold.size() > 5);
        AppTestSupport.assertRanked(sold, screen.findViewById(R.id.ll_add), pie, 0.02);

        // a range without sales
        pick(screen, LocalDate.of(2015, 1, 1), LocalDate.of(2015, 1, 2));
        // A range with no sales must raise this toast and hide the best-seller section.
        assertTrue(AppTestSupport.idleUntil(() -> "当前时间范围内没有信息，请加长时间范围".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_hot).getVisibility());
    }

    /** The same figures where the device writes decimals with a comma. */
    @Test
    @Config(qualifiers = "de")
    public void showsTheSameFiguresInACommaDecimalLocale() throws Exception {
        // This confirms the "de" qualifier took effect before rerunning the first test.
        assertEquals(Locale.GERMAN.getLanguage(), Locale.getDefault().getLanguage());
        showsCommissionBarsAndBestSellersOfThePickedRangeOrAMessageWhenItHasNoSales();
    }
}
