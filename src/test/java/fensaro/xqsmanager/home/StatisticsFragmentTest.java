package fensaro.xqsmanager.home;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import fensaro.xqsmanager.Chart.LookTouristFromWhereInfo;
import fensaro.xqsmanager.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** J36: the old report menu, hosted as a plain fragment: its three reports and the screen each opens. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsFragmentTest {

    @Test
    public void listsThreeReportsAndEachOpensItsScreen() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        StatisticsFragment fragment = new StatisticsFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View view = fragment.getView();
        assertEquals(host.getString(R.string.statement), ((TextView) view.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.btn_return).getVisibility());

        ListView list = (ListView) view.findViewById(R.id.lv_state);
        String[] titles = {"客流量统计", "门票销售额统计", "客源地统计"};
        Class<?>[] screens = {GuestActivity.class, FootfallActivity.class, LookTouristFromWhereInfo.class};
        // position 0 is the list's empty header row
        assertEquals(titles.length + 1, list.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            View row = list.getAdapter().getView(i + 1, null, list);
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.tv_statistic)).getText().toString());
            assertNotNull(((ImageView) row.findViewById(R.id.iv_statistic)).getDrawable());

            list.performItemClick(row, i + 1, i + 1);
            Intent started = shadowOf(host).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals(titles[i], started.getStringExtra("title"));
            assertEquals(i, started.getIntExtra("index", -1));
        }
    }
}
