/*
 * Hosts StatisticsFragment on its own and checks the title, the hidden back button and the report
 * list: an empty header at position 0, then three rows, each with a title and an icon. Clicking
 * row i + 1 must start the matching screen with the row's title and index i as extras. Clicking
 * the header must start nothing.
 */
package fensaro.xqsmanager.home;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fensaro.xqsmanager.AppTestSupport;
import fensaro.xqsmanager.Chart.LookTouristFromWhereInfo;
import fensaro.xqsmanager.R;

import static fensaro.xqsmanager.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The old report menu, hosted as a plain fragment: its three reports and the screen each opens. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsFragmentTest {

    @Test
    public void listsThreeReportsAndEachOpensItsScreen() {
        StatisticsFragment fragment = new StatisticsFragment();
        View view = AppTestSupport.host(fragment);
        // The title is compared against the string resource rather than a literal.
        assertEquals(view.getContext().getString(R.string.statement), text(view, R.id.tv_title));
        assertEquals(View.GONE, view.findViewById(R.id.btn_return).getVisibility());

        ListView list = view.findViewById(R.id.lv_state);
        String[] titles = {"客流量统计", "门票销售额统计", "客源地统计"};
        // screens runs parallel to titles, so the report at index i opens screens[i].
        Class<?>[] screens = {GuestActivity.class, FootfallActivity.class, LookTouristFromWhereInfo.class};
        // position 0 is the list's empty header row
        assertEquals(titles.length + 1, list.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            View row = list.getAdapter().getView(i + 1, null, list);
            assertEquals(titles[i], text(row, R.id.tv_statistic));
            assertNotNull(((ImageView) row.findViewById(R.id.iv_statistic)).getDrawable());

            // The adapter position is i + 1 because of the header, but the expected index extra is
            // i, so the screen gets the report's own index: 0, 1 or 2.
            list.performItemClick(row, i + 1, i + 1);
            // Each click's intent is consumed here, so the null after the loop can only come from
            // the header click.
            Intent started = shadowOf(fragment.getActivity()).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals(titles[i], started.getStringExtra("title"));
            assertEquals(i, started.getIntExtra("index", -1));
        }
        // the header row opens nothing
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertNull(shadowOf(fragment.getActivity()).getNextStartedActivity());
    }
}
