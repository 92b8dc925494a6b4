/*
 * Opens StationDetail with the same intent the live map sends when 东湖站下行 is tapped, then checks
 * its three tabs against values computed from the server's stations, vehicles and GPS records. The
 * first test works out the bus bound for the station, today's arrivals and the LED lines, and
 * compares them with the info, in-station and history fragments. The second test recreates the
 * activity and checks that all three tabs are rebuilt from saved state. fromTheMap drives
 * ShowTourBus through a marker tap to get the intent, and destroys that activity before returning.
 */
package fensaro.xqsmanager.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import fensaro.xqsmanager.AppTestSupport;
import fensaro.xqsmanager.R;
import fensaro.xqsmanager.base.MyStation;
import replacement.BusEndpoints;
import replacement.ReplacementServer;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static fensaro.xqsmanager.AppTestSupport.fragment;
import static fensaro.xqsmanager.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The station detail opened by tapping a station on the live map, with its three tabs. */
@RunWith(RobolectricTestRunner.class)
public class StationDetailTest {

    /**
     * The name as it appears both in stations.json and in MyStation.getName, with the direction
     * suffix.
     */
    private static final String STATION = "东湖站下行";

    @Test
    public void showsTheStationsNextBusLedCarsAndTodaysArrivals() throws Exception {
        ReplacementServer server = AppTestSupport.startServer();
        // If several records share the name, the last one wins. If none match, station stays null
        // and the later station.get calls throw.
        JsonObject station = null;
        for (JsonElement each : server.records.json("stations.json").getAsJsonObject().getAsJsonArray("stations")) {
            if (each.getAsJsonObject().get("name").getAsString().equals(STATION)) {
                station = each.getAsJsonObject();
            }
        }
        // numbers maps every vehicle's phone to its vehicle number. bound keeps only online
        // vehicles whose nextStation is this station, which is what the info tab's list should
        // show.
        Map<String, String> numbers = new HashMap<>();
        List<String> bound = new ArrayList<>();
        for (JsonElement each : server.records.json("vehicles.json").getAsJsonArray()) {
            JsonObject vehicle = each.getAsJsonObject();
            numbers.put(vehicle.get("phone").getAsString(), vehicle.get("vehicleNumber").getAsString());
            if (vehicle.get("online").getAsBoolean() && vehicle.get("nextStation").getAsString().equals(STATION)) {
                bound.add(vehicle.get("vehicleNumber").getAsString());
            }
        }
        // today's arrivals so far: a fix within 50 m of the station, in its direction, after one that was not
        List<String> arrivals = new ArrayList<>();
        // Times are compared as strings, which orders zero-padded clock times correctly, e.g.
        // 09:05:00 before 10:00:00. Fixes later than now are not yet arrivals.
        String now = LocalTime.now().withNano(0).toString();
        for (JsonElement each : server.records.json("gps.json").getAsJsonArray()) {
            JsonObject track = each.getAsJsonObject();
            // wasIn resets for each track, so a track whose first fix is already inside counts
            // that fix as an arrival.
            boolean wasIn = false;
            for (JsonElement fix : track.getAsJsonArray("fixes")) {
                JsonObject at = fix.getAsJsonObject();
                // A fix is inside only if it has the station's direction and lies within 50 m, so
                // a bus passing the other way never counts.
                boolean in = at.get("dir").getAsInt() == station.get("direction").getAsInt()
                        && BusEndpoints.distance(at.get("lat").getAsDouble(), at.get("lon").getAsDouble(),
                        station.get("lat").getAsDouble(), station.get("lon").getAsDouble()) <= 50;
                // Only day 0 and times up to now are added, but wasIn is updated for every fix, so
                // a run of inside fixes yields one arrival: for out, in, in, out, in, the arrivals
                // are the 2nd and 5th fixes.
                if (in && !wasIn && track.get("day").getAsInt() == 0 && at.get("time").getAsString().compareTo(now) <= 0) {
                    // Each entry is the time, a space and the vehicle number, the same shape the
                    // history rows are turned into below.
                    arrivals.add(at.get("time").getAsString() + " " + numbers.get(track.get("phone").getAsString()));
                }
                wasIn = in;
            }
        }
        // Reverse string order puts the latest time first, matching the tab's latest-first list.
        Collections.sort(arrivals, Collections.reverseOrder());

        // Using the map's own intent means the MyStation extra is exactly what the map sends.
        StationDetail detail = Robolectric.buildActivity(StationDetail.class, fromTheMap()).setup().get();
        assertEquals(STATION, text(detail, R.id.tv_title));
        // The extra read back from the intent supplies the departure time and next station the
        // info tab should show.
        MyStation sent = (MyStation) detail.getIntent().getSerializableExtra("StationInfo");
        View info = fragment(detail, F_StationInfo.class).getView();
        View cars = fragment(detail, F_StationCar.class).getView();
        View history = fragment(detail, F_StationHis.class).getView();

        // 车站信息: next station and departure, the LED text and the bus bound for the station
        assertEquals(station.get("next").getAsString(), text(info, R.id.NextStation));
        // The departure time is expected in its String.valueOf form, whatever type
        // getDepartureTime returns.
        assertEquals(String.valueOf(sent.getDepartureTime()), text(info, R.id.NextTime));
        TextView led = info.findViewById(R.id.LEDContent);
        ListView coming = info.findViewById(R.id.StationShowList);
        // The LED text and the coming list fill in later, so the test idles until both are
        // present.
        assertTrue(AppTestSupport.idleUntil(() -> led.getText().length() > 0 && coming.getAdapter() != null));
        // The first line names the station and where it heads, and the last gives the last bus.
        // Lines in between are not checked.
        String[] lines = led.getText().toString().split("\n");
        assertEquals(STATION + " 开往 " + station.get("next").getAsString(), lines[0]);
        assertEquals("末班车 " + station.get("last").getAsString(), lines[lines.length - 1]);
        // This checks the records themselves: exactly one online bus is bound here, so the list
        // must have exactly one row.
        assertEquals(1, bound.size());
        assertEquals(1, coming.getAdapter().getCount());
        View row = coming.getAdapter().getView(0, null, coming);
        assertEquals(bound.get(0), text(row, R.id.CarName));
        // The phone extra of the started RunningTrack is mapped back to a vehicle number through
        // numbers.
        row.findViewById(R.id.ShowHistory).performClick();
        Intent track = shadowOf(detail).getNextStartedActivity();
        assertEquals(RunningTrack.class.getName(), track.getComponent().getClassName());
        assertEquals(bound.get(0), numbers.get(track.getStringExtra("phone")));

        // 站内车辆: 观光车07 stands at 东湖站 in the down direction
        assertEquals("站内车辆数:1", text(cars, R.id.ShowCarCount));
        ListView inStation = cars.findViewById(R.id.ShowCarList);
        assertEquals("观光车07", text(inStation.getAdapter().getView(0, null, inStation), R.id.Name));

        // 进站历史: today's arrivals, latest first, or 暂无数据
        ListView arrived = history.findViewById(R.id.ShowCarList);
        TextView empty = history.findViewById(R.id.tvEmpty);
        // The wait ends when either the adapter arrives or the empty text is shown.
        assertTrue(AppTestSupport.idleUntil(() -> arrived.getAdapter() != null || empty.getVisibility() == View.VISIBLE));
        // The empty state must be visible with its text exactly when the computed arrivals list is
        // empty.
        assertEquals(arrivals.isEmpty(), "暂无数据".equals(empty.getText().toString()) && empty.getVisibility() == View.VISIBLE);
        List<String> shown = new ArrayList<>();
        ListAdapter adapter = arrived.getAdapter();
        // With no adapter the loop is skipped and shown stays empty, which must then equal an
        // empty arrivals list.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View each = adapter.getView(i, null, arrived);
            shown.add(text(each, R.id.History) + " " + text(each, R.id.Name));
        }
        assertEquals(arrivals, shown);

        // The third radio button should move the pager to index 2.
        detail.findViewById(R.id.rb_statistic_origin).performClick();
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.viewpager_footfall)).getCurrentItem());
    }

    @Test
    public void theTabsComeBackWhenTheScreenIsRecreated() throws Exception {
        AppTestSupport.startServer();
        ActivityController<StationDetail> controller = Robolectric.buildActivity(StationDetail.class, fromTheMap()).setup();
        MyStation sent = (MyStation) controller.get().getIntent().getSerializableExtra("StationInfo");
        // e.g. after a rotation, the system builds the screen and its fragments anew from their saved state
        controller.recreate();
        // recreate() yields a new activity instance, so it is fetched from the controller again.
        StationDetail detail = controller.get();
        assertEquals(sent.getNextStationName(), text(fragment(detail, F_StationInfo.class).getView(), R.id.NextStation));
        assertEquals("站内车辆数:1", text(fragment(detail, F_StationCar.class).getView(), R.id.ShowCarCount));
        // The history tab reuses the ShowCarCount id for its fixed heading.
        assertEquals("今日进站历史记录", text(fragment(detail, F_StationHis.class).getView(), R.id.ShowCarCount));
    }

    /** The intent the live map starts this screen with when the station is tapped (the map's timer is then stopped). */
    private static Intent fromTheMap() {
        // This map activity has its own timer, and finally destroys it even if the wait fails.
        ActivityController<ShowTourBus> controller = Robolectric.buildActivity(ShowTourBus.class,
                new Intent(RuntimeEnvironment.getApplication(), ShowTourBus.class)).setup();
        try {
            BaiduMap map = ShowTourBusTest.mapView(controller.get().getWindow().getDecorView()).getMap();
            // A one-element array lets the lambda store the marker it finds.
            Marker[] tapped = new Marker[1];
            assertTrue(AppTestSupport.idleUntil(() -> {
                for (Marker marker : map.getMarkers()) {
                    Object result = marker.getExtraInfo().getSerializable("result");
                    if (result instanceof MyStation && ((MyStation) result).getName().equals(STATION)) {
                        tapped[0] = marker;
                    }
                }
                return tapped[0] != null;
            }, 15000));
            map.performMarkerClick(tapped[0]);
            // The StationDetail intent started by the click is returned after the map activity is
            // torn down.
            return shadowOf(controller.get()).getNextStartedActivity();
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
