/*
 * Drives the Baidu-map heat screen against the replacement server. The first test checks the
 * single tile overlay. It then works out from heatmap.json which spots should be hot and waits
 * until the map's first heat map holds exactly those points, in that order. The second test holds
 * the server's records lock while the screen opens, returns and is destroyed, so no answer can
 * come before the screen is gone. It then checks that no heat map appears on the old map
 * afterwards.
 */
package fensaro.xqsmanager.home;

import android.content.Intent;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import fensaro.xqsmanager.AppTestSupport;
import fensaro.xqsmanager.R;
import replacement.Records;

import static fensaro.xqsmanager.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The visitor heat points from the server on the Baidu map, over the scenic area's own tile layer. */
@RunWith(RobolectricTestRunner.class)
public class PassengerFlowHeatMapTest {

    @Test
    public void drawsTheSpotsWithVisitorsOverTheTileLayer() throws Exception {
        Records records = AppTestSupport.startServer().records;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PassengerFlowHeatMap.class)
                .putExtra("title", "客流分布热力图");
        PassengerFlowHeatMap screen = Robolectric.buildActivity(PassengerFlowHeatMap.class, intent).setup().get();
        assertEquals("客流分布热力图", text(screen, R.id.tv_title));
        BaiduMap map = ((MapView) screen.findViewById(R.id.mapview)).getMap();
        // Exactly one tile overlay is expected, carrying the scenic area's own URL template; the
        // {z}, {x} and {y} placeholders stay in the template for the map to fill per tile.
        assertEquals(1, map.getTileOverlays().size());
        assertEquals("http://203.0.113.10:8001/xihuimap/Content/map_xh/tiles/{z}/tile-{x}_{y}.png",
                map.getTileOverlays().get(0).getTileUrl());

        // a spot is hot while more visitors entered than left today
        List<LatLng> expected = new ArrayList<>();
        // For each spot only day-0 flows count, and a flow makes the spot hot when in exceeds out:
        // in 12 and out 7 adds the spot, in 7 and out 7 does not. A spot with several matching
        // flows is added once per flow.
        for (JsonElement spot : records.json("heatmap.json").getAsJsonArray()) {
            for (JsonElement flow : spot.getAsJsonObject().getAsJsonArray("flows")) {
                JsonObject today = flow.getAsJsonObject();
                if (today.get("day").getAsInt() == 0 && today.get("in").getAsInt() > today.get("out").getAsInt()) {
                    expected.add(new LatLng(spot.getAsJsonObject().get("lat").getAsDouble(),
                            spot.getAsJsonObject().get("lon").getAsDouble()));
                }
            }
        }
        // The points arrive asynchronously, so the test idles until a heat map exists; the list
        // equality then also fixes the point order to the file's order.
        assertTrue(AppTestSupport.idleUntil(() -> !map.getHeatMaps().isEmpty()));
        assertEquals(expected, map.getHeatMaps().get(0).getData());
    }

    @Test
    public void leavingBeforeTheAnswerDrawsNothingOnTheClosedMap() throws Exception {
        Records records = AppTestSupport.startServer().records;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PassengerFlowHeatMap.class)
                .putExtra("title", "客流分布热力图");
        BaiduMap map;
        // the user goes back while the server still works on the answer (its records are busy)
        synchronized (records) {
            ActivityController<PassengerFlowHeatMap> controller = Robolectric.buildActivity(PassengerFlowHeatMap.class, intent).setup();
            map = ((MapView) controller.get().findViewById(R.id.mapview)).getMap();
            controller.get().findViewById(R.id.btn_return).performClick();
            // The screen is destroyed while the lock is still held, so the server cannot answer
            // until after destruction; leaving the block lets the delayed answer through.
            controller.pause().stop().destroy();
        }
        // The bounded wait must run out without any heat map appearing, so the late answer draws
        // nothing on the destroyed screen's map.
        assertFalse(AppTestSupport.idleUntil(() -> !map.getHeatMaps().isEmpty(), 2000));
    }
}
