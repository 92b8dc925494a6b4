/*
 * Checks the reports menu on the home screen's report page. Each of its eight rows is tapped
 * through AppTestSupport.open and must start its own report activity with an integer "index" extra
 * and the reorder-to-front flag. The three arrays are parallel, so row i pairs with screens[i] and
 * indexes[i]; adding a row means extending all three in the same order.
 */
package fensaro.xqsmanager.home.fragment;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fensaro.xqsmanager.AppTestSupport;
import fensaro.xqsmanager.Chart.BehaviorAnalysisActivity;
import fensaro.xqsmanager.Chart.ConsumptionHabitActivity;
import fensaro.xqsmanager.Chart.ConsumptionLevelActivity;
import fensaro.xqsmanager.Chart.LookChartActivity;
import fensaro.xqsmanager.Chart.LookTouristFromWhereInfo;
import fensaro.xqsmanager.Chart.TouristsBookActivity;
import fensaro.xqsmanager.HomeActiivty;
import fensaro.xqsmanager.R;
import fensaro.xqsmanager.home.FootfallActivity;
import fensaro.xqsmanager.home.GuestActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The reports menu (HomeActiivty page 3) opens each report screen with its extras. */
@RunWith(RobolectricTestRunner.class)
public class StatisticalFragmentTest {

    @Test
    public void eachRowOpensItsScreenWithItsIndex() throws Exception {
        HomeActiivty home = AppTestSupport.reports();
        int[] rows = {R.id.tv_customer_count, R.id.tv_ticket_sales_count, R.id.tv_tourists_statistics,
                R.id.tv_car_statistics, R.id.tv_behavior_analysis, R.id.tv_consumption_level, R.id.tv_habits,
                R.id.tv_reserve};
        Class<?>[] screens = {GuestActivity.class, FootfallActivity.class, LookTouristFromWhereInfo.class,
                LookChartActivity.class, BehaviorAnalysisActivity.class, ConsumptionLevelActivity.class,
                ConsumptionHabitActivity.class, TouristsBookActivity.class};
        // Only the first three rows get distinct indexes; the car statistics row and the four rows
        // after it all carry 3, with -1 as the sign of a missing extra.
        int[] indexes = {0, 1, 2, 3, 3, 3, 3, 3};
        for (int i = 0; i < rows.length; i++) {
            Intent started = AppTestSupport.open(home, rows[i]);
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals(indexes[i], started.getIntExtra("index", -1));
            // The flag is tested with a bit mask because the intent may carry other flags as well.
            assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
            // Only the first row's title extra is checked; the other rows' titles are not asserted
            // here.
            if (i == 0) {
                assertEquals("统计报表", started.getCharSequenceExtra("title").toString());
            }
        }
    }
}
