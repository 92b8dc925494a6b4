/*
 * Opens GuestActivity through the reports menu, taps its menu button and checks the quick-switch
 * popup, which has three entries with fixed titles. Tapping the current screen's own entry starts
 * nothing and leaves the popup open. Tapping another entry starts that report with its title,
 * index and the reorder-to-front flag, then closes the popup. The check is repeated from
 * FootfallActivity, built from the intent the popup produced, to show that the ignored entry
 * follows the screen's index. The popup is found as the latest one the application showed.
 */
package fensaro.xqsmanager.util;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import fensaro.xqsmanager.AppTestSupport;
import fensaro.xqsmanager.Chart.LookTouristFromWhereInfo;
import fensaro.xqsmanager.R;
import fensaro.xqsmanager.home.FootfallActivity;
import fensaro.xqsmanager.home.GuestActivity;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The reports' quick-switch popup opens the other report screens; its own entry does nothing. */
@RunWith(RobolectricTestRunner.class)
public class PopUtilsTest {

    @Test
    public void entriesOpenTheOtherScreensAndTheCurrentOneNothing() throws Exception {
        // The guest report is reached as it is from the home screen, which gives it index 0.
        GuestActivity guest = AppTestSupport.report(R.id.tv_customer_count, GuestActivity.class);

        PopupWindow popup = popup(guest);
        ListView list = popup.getContentView().findViewById(R.id.lv_pop);
        assertEquals(3, list.getAdapter().getCount());
        String[] titles = {"客流量统计", "门票销售额统计", "客源地统计"};
        for (int i = 0; i < titles.length; i++) {
            // Entries are maps held by the adapter; only their title key is checked.
            assertEquals(titles[i], ((Map<?, ?>) list.getItemAtPosition(i)).get("title"));
        }
        // the visitor statistics' own entry
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertNull(shadowOf(guest).getNextStartedActivity());
        // The popup staying open confirms that the tap on its own entry was ignored.
        assertTrue(popup.isShowing());

        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent sales = shadowOf(guest).getNextStartedActivity();
        assertStarts(FootfallActivity.class, "门票销售额统计", 1, sales);
        assertFalse(popup.isShowing());

        // from the ticket-sales statistics (position 1): back to the visitors, on to the tourist origin
        FootfallActivity footfall = Robolectric.buildActivity(FootfallActivity.class, sales).setup().get();
        // Position 0 now belongs to another screen, because this screen's index is 1.
        list = popup(footfall).getContentView().findViewById(R.id.lv_pop);
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertStarts(GuestActivity.class, "客流量统计", 0, shadowOf(footfall).getNextStartedActivity());
        // Each switch closes the popup, so the menu button is tapped again for a fresh popup
        // before the next entry.
        list = popup(footfall).getContentView().findViewById(R.id.lv_pop);
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertStarts(LookTouristFromWhereInfo.class, "客源地统计", 2, shadowOf(footfall).getNextStartedActivity());
    }

    /** Taps the screen's menu button and returns the popup it shows. */
    private static PopupWindow popup(Activity activity) {
        activity.findViewById(R.id.btn_set).performClick();
        // Robolectric records the last popup shown; this relies on the button showing a new one on
        // each tap.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    /**
     * Shared checks for a started report: its class, title, index and reorder flag, with -1 as the
     * sign of a missing index.
     */
    private static void assertStarts(Class<?> screen, String title, int index, Intent started) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
        assertEquals(title, started.getStringExtra("title"));
        assertEquals(index, started.getIntExtra("index", -1));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
    }
}
