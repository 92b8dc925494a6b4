/*
 * Opens the tour-bus list with the intent that the live map's menu starts, then compares the buses
 * in each of the four tab lists with the replacement server's vehicles.json. The expected lists
 * are sorted into the same speed and online bands as the screen. fromTheMapMenu builds that
 * intent, tabs collects the four BusListFragment lists, and names reads vehicle numbers out of a
 * list adapter. The second test edits the server's records, refreshes the screen, and puts the
 * original records back in a finally block.
 */
package fensaro.xqsmanager.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonArray;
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
import fensaro.xqsmanager.base.PointResult;
import replacement.ReplacementServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tour-bus list, opened from the live map's menu, with the server's buses split into four status tabs. */
@RunWith(RobolectricTestRunner.class)
public class BusListActivityTest {

    @Test
    public void splitsTheBusesIntoTheFourStatusTabs() throws Exception {
        ReplacementServer server = AppTestSupport.startServer();
        BusListActivity activity = Robolectric.buildActivity(BusListActivity.class, fromTheMapMenu()).setup().get();
        List<ListView> tabs = tabs(activity);
        // Reading starts only once the offline tab's list has an adapter.
        assertTrue(AppTestSupport.idleUntil(() -> tabs.get(3).getAdapter() != null));

        // the code's bands of km/h (Speed / 10): 30 and over speeding, 1..29 normal, 0 parked; offline apart
        List<List<String>> expected = Arrays.asList(new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
        for (JsonElement each : server.records.json("vehicles.json").getAsJsonArray()) {
            JsonObject vehicle = each.getAsJsonObject();
            // Rounds the speed to tenths and then drops the fraction with integer division. For
            // example, 30.4 becomes 304 / 10 = 30, and 29.96 becomes round(299.6) = 300, then 30.
            int speed = (int) Math.round(vehicle.get("speed").getAsDouble() * 10) / 10;
            // Offline goes to tab 3 whatever the speed. A negative speed matches no band, gets -1
            // and is left out of every tab.
            int tab = !vehicle.get("online").getAsBoolean() ? 3 : speed >= 30 ? 0 : speed > 0 ? 1 : speed == 0 ? 2 : -1;
            if (tab >= 0) {
                expected.get(tab).add(vehicle.get("vehicleNumber").getAsString());
            }
        }
        for (int tab = 0; tab < 4; tab++) {
            assertEquals(expected.get(tab), names(tabs.get(tab).getAdapter()));
        }
        // Also pins the fixture itself, so a change to vehicles.json that alters which buses are
        // speeding fails here.
        assertEquals(Arrays.asList("观光车03", "观光车05"), expected.get(0));

        ViewPager pager = activity.findViewById(R.id.viewpager_footfall);
        activity.findViewById(R.id.rb_statistic_origin).performClick();
        // The origin radio button selects the third page, index 2.
        assertEquals(2, pager.getCurrentItem());
        activity.findViewById(R.id.btn_set).performClick();
        // btn_set starts ShowTourBus, the map screen.
        assertEquals(ShowTourBus.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBusAtThirtyIsSpeedingAndARefreshEmptiesATab() throws Exception {
        ReplacementServer server = AppTestSupport.startServer();
        JsonElement vehicles = server.records.json("vehicles.json");
        // A deep copy leaves the server's original tree untouched, so the finally block can put it
        // back as it was.
        JsonArray changed = vehicles.deepCopy().getAsJsonArray();
        // 观光车03 at 30.4 km/h (Speed 304)
        changed.get(2).getAsJsonObject().addProperty("speed", 30.4);
        server.records.put("vehicles.json", changed);
        try {
            BusListActivity activity = Robolectric.buildActivity(BusListActivity.class, fromTheMapMenu()).setup().get();
            List<ListView> tabs = tabs(activity);
            assertTrue(AppTestSupport.idleUntil(() -> tabs.get(3).getAdapter() != null));
            // 30.4 km/h truncates to 30, the lowest speed of the speeding band, so bus 03 joins
            // bus 05 there.
            assertEquals(Arrays.asList("观光车03", "观光车05"), names(tabs.get(0).getAdapter()));

            // both slow down: after a refresh no bus is speeding
            changed.get(2).getAsJsonObject().addProperty("speed", 20);
            // Both buses drop to 20, which falls in the normal band.
            changed.get(4).getAsJsonObject().addProperty("speed", 20);
            server.records.put("vehicles.json", changed);
            // AppTestSupport.pull acts on the refresh_bus view, so the list reloads from the
            // edited records.
            AppTestSupport.pull(activity.getWindow().getDecorView(), R.id.refresh_bus);
            // The reload is awaited through the slowed bus appearing in the normal tab. Only then
            // is the speeding tab checked.
            assertTrue(AppTestSupport.idleUntil(() -> names(tabs.get(1).getAdapter()).contains("观光车05")));
            // The speeding tab must read as an empty list, with no rows left over from before the
            // refresh.
            assertEquals(Arrays.asList(), names(tabs.get(0).getAdapter()));
        } finally {
            server.records.put("vehicles.json", vehicles);
        }
    }

    /** The intent ShowTourBus's menu starts this screen with (the map's timer is stopped at once). */
    static Intent fromTheMapMenu() {
        // Builds and sets up the real map activity, so the menu click yields the exact intent the
        // app sends.
        ActivityController<ShowTourBus> map = Robolectric.buildActivity(ShowTourBus.class,
                new Intent(RuntimeEnvironment.getApplication(), ShowTourBus.class)).setup();
        map.get().findViewById(R.id.menu).performClick();
        Intent intent = shadowOf(map.get()).getNextStartedActivity();
        map.pause().stop().destroy();
        return intent;
    }

    /** The lists of the four tabs, in tab order. */
    static List<ListView> tabs(BusListActivity activity) {
        List<ListView> lists = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BusListFragment) {
                // getView must be non-null here, so this runs only after setup has created the tab
                // fragments. Fragments of other types are skipped.
                lists.add((ListView) fragment.getView().findViewById(R.id.lv_bus));
            }
        }
        assertEquals(4, lists.size());
        return lists;
    }

    static List<String> names(ListAdapter adapter) {
        List<String> names = new ArrayList<>();
        // A null adapter yields an empty list instead of failing, so the polling lambdas can call
        // this before a tab is filled.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            names.add(((PointResult) adapter.getItem(i)).getVehicleNumber());
        }
        return names;
    }
}
