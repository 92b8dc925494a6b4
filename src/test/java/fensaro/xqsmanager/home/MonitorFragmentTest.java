package fensaro.xqsmanager.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import fensaro.xqsmanager.AppTestSupport;
import fensaro.xqsmanager.HomeActiivty;
import fensaro.xqsmanager.R;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The monitoring menu opens the video list and the heat map only with the rights each row checks. */
@RunWith(RobolectricTestRunner.class)
public class MonitorFragmentTest {

    @Test
    public void rowsOpenOnlyWithTheirRights() throws Exception {
        // the monitor user has monitored and monitored/passagers, but not monitored/video
        HomeActiivty home = AppTestSupport.home("monitor", "monitor123");
        ViewPager pager = home.findViewById(R.id.viewpager_main);
        assertTrue(AppTestSupport.idleUntil(() -> pager.getCurrentItem() == 1));
        home.findViewById(R.id.rg_main_map).performClick();
        ListView list = (ListView) AppTestSupport.fragment(home, MonitorFragment.class).getView().findViewById(R.id.lv_state);
        assertEquals("视频监控", ((Map<?, ?>) list.getItemAtPosition(1)).get("title"));

        ShadowToast.reset();
        // the rights are read from the cache by a worker thread: until they arrive a tap does nothing
        assertTrue(AppTestSupport.idleUntil(() -> list.performItemClick(list.getChildAt(1), 1, 1)
                && ShadowToast.shownToastCount() > 0));
        assertEquals("暂无权限查看", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        list.performItemClick(list.getChildAt(2), 2, 2);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(PassengerFlowHeatMap1.class.getName(), started.getComponent().getClassName());
        assertEquals("客流分布热力图", started.getStringExtra("title"));
    }
}
