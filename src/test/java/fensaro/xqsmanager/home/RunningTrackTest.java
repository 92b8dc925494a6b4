/*
 * Checks the bus track playback screen against the replacement server. The first test takes
 * 观光车08's first two fixes for today from gps.json and opens the screen through that bus's history
 * link in the bus list. It sets the end time to the second fix's minute and expects one polyline
 * through those two points, both markers at its end, and an info window with the fix's time and
 * speed. It then checks the vehicle grid against vehicles.json minus the filterData numbers, and
 * taps a bus with no data. The second test calls drawHistoryPath directly to show that a segment
 * whose fixes lack coordinates draws nothing.
 */
package fensaro.xqsmanager.home;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import fensaro.xqsmanager.AppTestSupport;
import fensaro.xqsmanager.R;
import fensaro.xqsmanager.bean.FindPointListNewResult;
import replacement.ReplacementServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static fensaro.xqsmanager.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The track playback of the bus picked in the bus list, for the date and times set, and the vehicle grid. */
@RunWith(RobolectricTestRunner.class)
public class RunningTrackTest {

    @Test
    public void drawsThePickedBusTrackBetweenTheTimesSet() throws Exception {
        ReplacementServer server = AppTestSupport.startServer();
        // 观光车08 (13900000108) has a track all day today: its first two fixes, from midnight on
        JsonObject first = null;
        JsonObject second = null;
        // The last track matching the phone and day 0 supplies the two fixes read below.
        for (JsonElement each : server.records.json("gps.json").getAsJsonArray()) {
            JsonObject track = each.getAsJsonObject();
            if (track.get("phone").getAsString().equals("13900000108") && track.get("day").getAsInt() == 0) {
                JsonArray fixes = track.getAsJsonArray("fixes");
                first = fixes.get(0).getAsJsonObject();
                second = fixes.get(1).getAsJsonObject();
            }
        }
        String until = second.get("time").getAsString();
        // The end picker sets only hours and minutes, so the second fix must fall on a whole
        // minute for the cut-off to end exactly at it.
        assertTrue(until.endsWith(":00"));

        // the history link of 观光车08's row in the bus list (正常行驶)
        BusListActivity list = Robolectric.buildActivity(BusListActivity.class, BusListActivityTest.fromTheMapMenu()).setup().get();
        // Tab 1 is the 正常行驶 list, where 观光车08 is expected to appear once its adapter is set.
        ListView normal = BusListActivityTest.tabs(list).get(1);
        assertTrue(AppTestSupport.idleUntil(() -> normal.getAdapter() != null));
        int row = BusListActivityTest.names(normal.getAdapter()).indexOf("观光车08");
        // A new row view is built to reach its history link, and clicking it must start the next
        // activity with the bus's phone as an extra.
        normal.getAdapter().getView(row, null, normal).findViewById(R.id.ItemCarHistory).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals("13900000108", intent.getStringExtra("phone"));

        // The intent captured from the bus list is reused as it is, so the screen gets exactly the
        // extras the link set.
        ActivityController<RunningTrack> controller = Robolectric.buildActivity(RunningTrack.class, intent).setup();
        try {
            RunningTrack track = controller.get();
            BaiduMap map = ShowTourBusTest.mapView(track.getWindow().getDecorView()).getMap();
            // today's track from 00:00 to now plays back
            assertTrue(AppTestSupport.idleUntil(() -> !map.getMarkers().isEmpty()));

            // end time: the second fix's minute, then 查看
            track.findViewById(R.id.tv_track_end).performClick();
            TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
            // until has the form HH:mm:ss, so characters 0-1 give the hour and 3-4 the minute;
            // 08:10:00 sets 8 and 10.
            picker.updateTime(Integer.parseInt(until.substring(0, 2)), Integer.parseInt(until.substring(3, 5)));
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // (a second tap within 100 ms is ignored)
            Thread.sleep(150);
            AppTestSupport.idleUntil(() -> true);
            // The end label shows only hours and minutes, the first five characters of until.
            assertEquals(until.substring(0, 5), text(track, R.id.tv_track_end));
            track.findViewById(R.id.tv_track_look).performClick();
            // The wait needs exactly one polyline and an info window before the points are read.
            assertTrue(AppTestSupport.idleUntil(() -> lines(map).size() == 1 && map.getInfoWindow() != null));
            List<LatLng> points = lines(map).get(0).getPoints();
            assertEquals(Arrays.asList(new LatLng(first.get("lat").getAsDouble(), first.get("lon").getAsDouble()),
                    new LatLng(second.get("lat").getAsDouble(), second.get("lon").getAsDouble())), points);
            // start and current position markers at the end of the segment
            assertEquals(2, map.getMarkers().size());
            // Each marker is expected at the segment's second point.
            for (Marker marker : map.getMarkers()) {
                assertEquals(points.get(1), marker.getPosition());
            }
            View info = map.getInfoWindow().getView();
            assertEquals(until, text(info, R.id.tv_track_time));
            // The rate line joins the fix's speed, km/h, a tab and the state 正常行驶.
            assertEquals(second.get("speed").getAsInt() + "km/h\t正常行驶",
                    text(info, R.id.tv_track_rate));

            // the vehicle grid: every bus but the filtered numbers; 观光车02 has nothing in these times
            Thread.sleep(150);
            // The earlier sleep keeps this tap outside the 100 ms window in which a second tap is
            // ignored.
            track.findViewById(R.id.menu).performClick();
            // The grid is the content of the latest popup window the application has shown.
            GridView grid = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            List<String> filtered = Arrays.asList(track.getResources().getStringArray(R.array.filterData));
            List<String> expected = new ArrayList<>();
            for (JsonElement each : server.records.json("vehicles.json").getAsJsonArray()) {
                // Buses whose phone is in the filterData array are left out; the rest keep the
                // order of vehicles.json.
                if (!filtered.contains(each.getAsJsonObject().get("phone").getAsString())) {
                    expected.add(each.getAsJsonObject().get("vehicleNumber").getAsString());
                }
            }
            List<Object> shown = new ArrayList<>();
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                shown.add(grid.getAdapter().getItem(i));
            }
            assertEquals(expected, shown);
            ShadowToast.reset();
            // Tapping 观光车02 must switch the title to that bus and also raise the toast saying it
            // has no data for the times set.
            grid.getAdapter().getView(shown.indexOf("观光车02"), null, grid).performClick();
            assertTrue(AppTestSupport.idleUntil(() -> ShadowToast.shownToastCount() > 0));
            assertEquals("所选车辆暂时没有数据。", ShadowToast.getTextOfLatestToast());
            assertEquals("观光车02", text(track, R.id.tv_title));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aSegmentWithoutUsableFixesIsSkipped() throws Exception {
        // The screen is opened with an intent that has no extras; the segments below are passed to
        // drawHistoryPath directly.
        AppTestSupport.startServer();
        ActivityController<RunningTrack> controller = Robolectric.buildActivity(RunningTrack.class,
                new Intent(RuntimeEnvironment.getApplication(), RunningTrack.class)).setup();
        try {
            RunningTrack track = controller.get();
            BaiduMap map = ShowTourBusTest.mapView(track.getWindow().getDecorView()).getMap();
            // playback draws the segments so far on each tick: first one whose fixes lack coordinates, then a usable one
            List<FindPointListNewResult> segments = new Gson().fromJson("[{\"cargps\":[{\"ExtendField1\":\"\",\"ExtendField2\":\"\","
                    + "\"Org\":90,\"Speed\":0,\"StrDTime\":\"08:00:00\"}]},{\"cargps\":[{\"ExtendField1\":\"22.94\",\"ExtendField2\":\"112.98\","
                    + "\"Org\":90,\"Speed\":150,\"StrDTime\":\"08:10:00\"},{\"ExtendField1\":\"22.93\",\"ExtendField2\":\"112.99\","
                    + "\"Org\":90,\"Speed\":150,\"StrDTime\":\"08:20:00\"}]}]", new TypeToken<List<FindPointListNewResult>>() { }.getType());
            // A single segment whose fix has empty ExtendField1 and ExtendField2 yields no marker.
            track.drawHistoryPath(segments.subList(0, 1));
            assertTrue(map.getMarkers().isEmpty());
            // With both segments there is one polyline and one marker, at the usable segment's
            // last fix, with ExtendField1 read as latitude and ExtendField2 as longitude.
            track.drawHistoryPath(segments);
            assertEquals(1, lines(map).size());
            assertEquals(1, map.getMarkers().size());
            assertEquals(new LatLng(22.93, 112.99), map.getMarkers().get(0).getPosition());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Collects the options of polyline overlays only, so markers and other overlays on the map are
     * ignored.
     */
    private static List<PolylineOptions> lines(BaiduMap map) {
        List<PolylineOptions> lines = new ArrayList<>();
        for (Overlay overlay : map.getOverlays()) {
            if (overlay.getOptions() instanceof PolylineOptions) {
                lines.add((PolylineOptions) overlay.getOptions());
            }
        }
        return lines;
    }
}
