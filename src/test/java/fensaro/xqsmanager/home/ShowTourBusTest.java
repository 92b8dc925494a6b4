/*
 * Starts the replacement server, opens ShowTourBus and waits until its map holds one marker per
 * vehicle and per station in the server's records. It then checks each marker's position and the
 * text labels against vehicles.json and stations.json. Bus and station markers are told apart by
 * their extra info: a ClassInfo of "Car" marks a bus, and any other marker carries a MyStation
 * under "result". Tapping a bus opens an info window whose history button starts RunningTrack,
 * tapping a station starts StationDetail, and the menu button starts BusListActivity. mapView
 * finds the map in the view tree and is also used by StationDetailTest.
 */
package fensaro.xqsmanager.home;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.TextOptions;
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
import replacement.ReplacementServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static fensaro.xqsmanager.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tour-bus live map, as FlowFragment's rl_runbus opens it, drawn from the server's stations and buses. */
@RunWith(RobolectricTestRunner.class)
public class ShowTourBusTest {

    @Test
    public void drawsStationsAndBusesAndOpensTheirScreens() throws Exception {
        // Every expected value below is read from this server's records, not hard-coded, so the
        // assertions follow whatever the records hold.
        ReplacementServer server = AppTestSupport.startServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowTourBus.class)
                .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // setup() drives the activity to resumed and visible, which starts its timer, so the
        // finally block below has to take it back down.
        ActivityController<ShowTourBus> controller = Robolectric.buildActivity(ShowTourBus.class, intent).setup();
        try {
            ShowTourBus activity = controller.get();
            // The map is found by searching the decor view, not by id.
            BaiduMap map = mapView(activity.getWindow().getDecorView()).getMap();
            // The wait below expects vehicles plus stations: with 8 vehicles and 12 station
            // records it ends at 20 markers.
            int vehicles = server.records.json("vehicles.json").getAsJsonArray().size();
            int stations = server.records.json("stations.json").getAsJsonObject().getAsJsonArray("stations").size();
            // the timer's first tick comes after 3 s: stations first, then the buses
            assertTrue(AppTestSupport.idleUntil(() -> map.getMarkers().size() == vehicles + stations, 15000));

            // Buses are keyed by marker title, which the vehicle loop below expects to equal the
            // phone. Stations are keyed by MyStation name, direction suffix included.
            Map<String, Marker> cars = new HashMap<>();
            Map<String, Marker> stops = new HashMap<>();
            for (Marker marker : map.getMarkers()) {
                if ("Car".equals(marker.getExtraInfo().getString("ClassInfo"))) {
                    cars.put(marker.getTitle(), marker);
                } else {
                    stops.put(((MyStation) marker.getExtraInfo().getSerializable("result")).getName(), marker);
                }
            }
            // Labels are text overlays, not marker titles, so they are gathered from all overlays
            // and only checked for being present somewhere on the map.
            List<String> labels = new ArrayList<>();
            for (Overlay overlay : map.getOverlays()) {
                if (overlay.getOptions() instanceof TextOptions) {
                    labels.add(((TextOptions) overlay.getOptions()).getText());
                }
            }
            for (JsonElement each : server.records.json("vehicles.json").getAsJsonArray()) {
                JsonObject vehicle = each.getAsJsonObject();
                Marker car = cars.get(vehicle.get("phone").getAsString());
                // A bus must sit exactly on its reported fix, to within 1e-9 degrees, unlike the
                // stations below.
                assertEquals(vehicle.get("lat").getAsDouble(), car.getPosition().latitude, 1e-9);
                // In the label check below, the speed is rounded at tenths and then
                // integer-divided by 10, which drops the decimal: 35.46 becomes 354.6, rounds to
                // 355, and 355 / 10 gives 35.
                assertEquals(vehicle.get("lon").getAsDouble(), car.getPosition().longitude, 1e-9);
                // the label: number and km/h, or 离线
                assertTrue(labels.contains(vehicle.get("vehicleNumber").getAsString() + "┆" + (vehicle.get("online").getAsBoolean()
                        ? String.valueOf((int) Math.round(vehicle.get("speed").getAsDouble() * 10) / 10) : "离线")));
            }
            // 观光车07 stands at 东湖站 in the down direction
            assertTrue(labels.contains("东湖站下行┆1辆"));
            // The 0.0005-degree tolerance is about 55 m of latitude, which allows for the north or
            // south offset described below.
            for (JsonElement each : server.records.json("stations.json").getAsJsonObject().getAsJsonArray("stations")) {
                JsonObject station = each.getAsJsonObject();
                // Record names already carry the direction, so each direction of a station is its
                // own marker.
                Marker stop = stops.get(station.get("name").getAsString());
                // drawn a little north (上行) or south (下行) of the station so the two directions do not overlap
                assertEquals(station.get("lat").getAsDouble(), stop.getPosition().latitude, 0.0005);
                assertEquals(station.get("lon").getAsDouble(), stop.getPosition().longitude, 0.0005);
            }

            // 观光车03 (13900000103) runs at 35 km/h on the way to 山南站上行
            map.performMarkerClick(cars.get("13900000103"));
            // Clicking a bus marker sets the map's info window, and its view is read straight from
            // the map.
            View window = map.getInfoWindow().getView();
            assertEquals("观光车03", text(window, R.id.BusName));
            assertEquals("35km/h", text(window, R.id.mBusSpeed));
            assertEquals("超速", text(window, R.id.BusStatus));
            assertEquals("山南站上行", text(window, R.id.NextOneStation));
            // getNextStartedActivity consumes the intent, so each later check sees only what the
            // next click started.
            window.findViewById(R.id.BusHistory).performClick();
            Intent track = shadowOf(activity).getNextStartedActivity();
            assertEquals(RunningTrack.class.getName(), track.getComponent().getClassName());
            assertEquals("13900000103", track.getStringExtra("phone"));

            // A station marker starts StationDetail directly instead of opening an info window.
            map.performMarkerClick(stops.get("东湖站下行"));
            Intent detail = shadowOf(activity).getNextStartedActivity();
            assertEquals(StationDetail.class.getName(), detail.getComponent().getClassName());
            // The station travels as a serialized MyStation extra that carries its phone and the
            // cars standing at it.
            MyStation station = (MyStation) detail.getSerializableExtra("StationInfo");
            assertEquals("13800000022", station.getStationPhone());
            assertEquals(1, station.getCarList().size());
            assertEquals("观光车07", station.getCarList().get(0).getVehicleNumber());

            activity.findViewById(R.id.menu).performClick();
            assertEquals(BusListActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // stops the 3 s timer
            controller.pause().stop().destroy();
        }
    }

    /**
     * Depth-first search: returns the view itself if it is a MapView, otherwise the first MapView
     * among its descendants in child order, or null when there is none.
     */
    static MapView mapView(View view) {
        if (view instanceof MapView) {
            return (MapView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                MapView found = mapView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
