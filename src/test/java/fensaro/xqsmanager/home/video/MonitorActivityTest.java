/*
 * Walks the video monitoring flow: sign in, open MonitorActivity, wait for the region list, tap a
 * region to reach VideoListsActivity, then tap an entry to start LiveActivity and confirm playback
 * and teardown. Robolectric records started activities instead of launching them, so each screen
 * is built by hand from the intent the previous one started. Loading is asynchronous, so every
 * list and toast check polls with AppTestSupport.idleUntil. Both helpers skip the list's header
 * row, so item numbers count from the first real entry.
 */
package fensaro.xqsmanager.home.video;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import fensaro.xqsmanager.AppTestSupport;
import fensaro.xqsmanager.R;

import static fensaro.xqsmanager.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The video browser on the video SDK stand-ins (their data: com/hikvision/vmsnetsdk/vms-data.properties): log in
 * and list the regions, open a region's cameras, play one live.
 */
@RunWith(RobolectricTestRunner.class)
public class MonitorActivityTest {

    /**
     * Reads the resource name of each row from adapter position 1 onward; an adapter that holds
     * only the header gives an empty list.
     */
    private static List<String> names(ListView list) {
        ListAdapter adapter = list.getAdapter();
        List<String> names = new ArrayList<>();
        // the list's first position is its empty header row
        for (int i = 1; i < adapter.getCount(); i++) {
            names.add(text(adapter.getView(i, null, list), R.id.tv_resource_name));
        }
        return names;
    }

    /**
     * Maps an item number to an adapter position by adding one for the header, so item 0 is
     * position 1.
     */
    private static View row(ListView list, int item) {
        return list.getAdapter().getView(item + 1, null, list);
    }

    @Test
    public void listsRegionsThenCamerasAndPlaysOneLive() throws Exception {
        // the video server's address and account come from the server's configuration, read after sign-in
        AppTestSupport.login("admin", "admin123");
        // The title extra is passed in so that the screen's title view can be checked against it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MonitorActivity.class).putExtra("title", "视频监控");
        MonitorActivity monitor = Robolectric.buildActivity(MonitorActivity.class, intent).setup().get();
        assertEquals("视频监控", text(monitor, R.id.tv_title));
        ListView regions = monitor.findViewById(R.id.lv_state);
        // the regions directly under the two root control units
        assertTrue(AppTestSupport.idleUntil(() -> regions.getAdapter().getCount() > 1));
        assertEquals(Arrays.asList("东门", "西门", "售票大厅"), names(regions));
        // The empty-state view must be hidden once regions are present.
        assertEquals(View.GONE, monitor.findViewById(R.id.tv_empty).getVisibility());

        row(regions, 0).performClick();
        // The start does not follow the tap at once, so the test waits for a recorded activity
        // before taking it.
        assertTrue(AppTestSupport.idleUntil(() -> shadowOf(monitor).peekNextStartedActivity() != null));
        Intent toRegion = shadowOf(monitor).getNextStartedActivity();
        assertEquals(VideoListsActivity.class.getName(), toRegion.getComponent().getClassName());
        // The tapped region's id travels as region_id and must match the server data for the first
        // region; the default 0 would mean the extra is missing.
        assertEquals(11, toRegion.getIntExtra("region_id", 0));

        VideoListsActivity cameras = Robolectric.buildActivity(VideoListsActivity.class, toRegion).setup().get();
        assertEquals("东门", text(cameras, R.id.tv_title));
        ListView list = cameras.findViewById(R.id.lv);
        // a region lists its sub-regions, then its cameras
        assertTrue(AppTestSupport.idleUntil(() -> list.getAdapter().getCount() > 1));
        assertEquals(Arrays.asList("东门广场", "东门入口", "东门出口"), names(list));

        // Item 1 is adapter position 2, the second named entry in the list.
        row(list, 1).performClick();
        Intent toLive = shadowOf(cameras).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), toLive.getComponent().getClassName());
        ActivityController<LiveActivity> screen = Robolectric.buildActivity(LiveActivity.class, toLive).setup();
        LiveActivity live = screen.get();
        // Playback success is seen only through the latest toast, which is polled until it
        // matches.
        assertTrue(AppTestSupport.idleUntil(() -> "播放成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.GONE, live.findViewById(R.id.liveProgressBar).getVisibility());
        // leaving the screen stops the stream
        LiveControl control = ReflectionHelpers.getField(live, "mLiveControl");
        screen.pause().stop().destroy();
        // A live state of 0 after destroy is taken as the stream being stopped.
        assertEquals(0, control.getLiveState());
    }
}
