/*
 * Opens the lane screen directly with a title extra and checks its per-lane and total in/out
 * counts against today's passes in the bundled cars.json, read by today. press drives one
 * confirmed action on lane 1. It clicks until the confirmation dialog shows, checks its question,
 * confirms, and waits for the list adapter to be replaced. The tests cover change, lock and unlock
 * for admin, totals that arrive only after a delayed server answer, a change by a newly added user
 * holding the lane right, and a refusal for a user without it.
 */
package fensaro.xqsmanager.home;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import fensaro.xqsmanager.AppTestSupport;
import fensaro.xqsmanager.R;
import replacement.Records;

import static fensaro.xqsmanager.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lanes with today's in/out counts, and the lane-direction change behind the monitored/in/btn right. */
@RunWith(RobolectricTestRunner.class)
public class CurrentBusTest {

    private CurrentBus open() {
        // The title comes from this extra, which the first test reads back from the title bar.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CurrentBus.class).putExtra("title", "车道管理");
        return Robolectric.buildActivity(CurrentBus.class, intent).setup().get();
    }

    private static ListAdapter lanes(CurrentBus screen) {
        return ((ListView) screen.findViewById(R.id.lv_current_bus)).getAdapter();
    }

    private static View row(CurrentBus screen, int position) {
        ListView list = screen.findViewById(R.id.lv_current_bus);
        // Builds the row view from the current adapter each time. Callers fetch the row again
        // after every reload instead of keeping an earlier one.
        return list.getAdapter().getView(position, null, list);
    }

    /** Today's {in, out} of the lane (or of all lanes: null) from the server's records. */
    private static int[] today(String lane) throws Exception {
        // Reads the bundled resource file, not the running server's records, so changes made
        // through records.put are not seen here.
        JsonElement cars = JsonParser.parseReader(new InputStreamReader(
                CurrentBusTest.class.getResourceAsStream("/replacement/data/cars.json"), StandardCharsets.UTF_8));
        int[] sum = new int[2];
        for (JsonElement pass : cars.getAsJsonObject().getAsJsonArray("passes")) {
            // Only passes with day 0 are summed. A lane of null matches every lane, so the result
            // is the screen's totals.
            if (pass.getAsJsonObject().get("day").getAsInt() == 0
                    && (lane == null || lane.equals(pass.getAsJsonObject().get("lane").getAsString()))) {
                sum[0] += pass.getAsJsonObject().get("in").getAsInt();
                sum[1] += pass.getAsJsonObject().get("out").getAsInt();
            }
        }
        return sum;
    }

    @Test
    public void showsLanesAndCountsAndChangesALaneDirection() throws Exception {
        AppTestSupport.login("admin", "admin123");
        CurrentBus screen = open();
        assertEquals("车道管理", text(screen, R.id.tv_title));
        // Waits for the fixture's four lanes before reading any row.
        assertTrue(AppTestSupport.idleUntil(() -> lanes(screen) != null && lanes(screen).getCount() == 4));
        View lane1 = row(screen, 0);
        int[] lane1Today = today("1");
        assertEquals("车道1", text(lane1, R.id.tv_current_bus_item_road));
        // Row counts are prefixed with the direction word and a tab character.
        assertEquals("驶入\t" + lane1Today[0], text(lane1, R.id.tv_current_bus_item_entry));
        assertEquals("驶出\t" + lane1Today[1], text(lane1, R.id.tv_current_bus_item_exit));

        // the totals: cars present (in minus out), in, out
        int[] all = today(null);
        // The entry total is polled because it is filled apart from the list. The present and exit
        // totals are then read directly.
        assertTrue(AppTestSupport.idleUntil(() -> String.valueOf(all[0]).equals(text(screen, R.id.tv_current_bus_entry))));
        assertEquals(String.valueOf(all[0] - all[1]), text(screen, R.id.tv_current_bus_num));
        assertEquals(String.valueOf(all[1]), text(screen, R.id.tv_current_bus_exit));

        // lane 1 (not locked: its change and lock buttons show): change, lock and unlock it, each confirmed, each reloading
        String direction = text(lane1, R.id.tv_current_bus_item_directy);
        press(screen, R.id.btn_current_bus_change, "确定更改车道1的方向吗？");
        // Read from a freshly built row, because the view held in lane1 dates from before the
        // reload.
        assertNotEquals(direction, text(row(screen, 0), R.id.tv_current_bus_item_directy));
        press(screen, R.id.btn_current_bus_lock, "确定锁定车道1的方向吗？");
        // Locking lane 1 hides its change button.
        assertEquals(View.GONE, row(screen, 0).findViewById(R.id.btn_current_bus_change).getVisibility());
        press(screen, R.id.btn_current_bus_unlock, "确定解除车道1的手动控制吗？");
        assertEquals(View.VISIBLE, row(screen, 0).findViewById(R.id.btn_current_bus_change).getVisibility());
        // After unlocking, the change button shows again and the unlock button is hidden.
        assertEquals(View.GONE, row(screen, 0).findViewById(R.id.btn_current_bus_unlock).getVisibility());
    }

    /** Taps the button of lane 1, checks the question, confirms and waits for the list to reload. */
    private static void press(CurrentBus screen, int button, String question) {
        View view = row(screen, 0).findViewById(button);
        // The button must be visible before any click, so a hidden button fails here at once
        // instead of timing out in the loop.
        assertEquals(View.VISIBLE, view.getVisibility());
        // the rights arrive from the cache a moment after the list: until then a tap does nothing
        assertTrue(AppTestSupport.idleUntil(() -> {
            view.performClick();
            AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
            // ProgressDialog extends AlertDialog, so it is excluded in order to wait for the
            // confirmation dialog itself.
            return latest != null && latest.isShowing() && !(latest instanceof ProgressDialog);
        }));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(question, text(dialog.getWindow().getDecorView(), R.id.tv_dialog_road));
        // The adapter is captured before confirming. A different adapter instance afterwards is
        // taken as the sign that the list reloaded.
        ListAdapter before = lanes(screen);
        dialog.getWindow().findViewById(R.id.tv_dialog_confirm).performClick();
        assertTrue(AppTestSupport.idleUntil(() -> lanes(screen) != before));
    }

    @Test
    public void theTotalsWaitForTheirOwnAnswer() throws Exception {
        Records records = AppTestSupport.startServer().records;
        CurrentBus screen;
        // the server holds its answers (its records are busy) for longer than two seconds of the screen's time
        synchronized (records) {
            screen = open();
            // The real 300 ms sleep gives the screen's requests time to reach the blocked server.
            // The main looper then runs three seconds ahead while the server is still blocked.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // After three seconds of screen time with no answer, the entry total still shows 0.
            assertEquals("0", text(screen, R.id.tv_current_bus_entry));
        }
        // Leaving the synchronized block lets the server answer, so the totals then fill in with
        // today's figures.
        int[] all = today(null);
        assertTrue(AppTestSupport.idleUntil(() -> String.valueOf(all[0]).equals(text(screen, R.id.tv_current_bus_entry))));
        assertEquals(String.valueOf(all[1]), text(screen, R.id.tv_current_bus_exit));
    }

    @Test
    public void aLaneChangeIsMadeInTheNameOfTheUserSignedIn() throws Exception {
        Records records = AppTestSupport.startServer().records;
        JsonElement users = records.json("users.json");
        // the lane right belongs to a lane keeper, no longer to admin
        JsonArray changed = users.deepCopy().getAsJsonArray();
        for (JsonElement user : changed) {
            // JsonArray.remove drops the matching entry from each user's menus, so no existing
            // account keeps the lane right.
            user.getAsJsonObject().getAsJsonArray("menus").remove(new JsonPrimitive("monitored/in/btn"));
        }
        // The keeper is a copy of the first, already stripped user. It then gets its own login,
        // password and user id, and is the only user given the lane right.
        JsonObject keeper = changed.get(0).deepCopy().getAsJsonObject();
        keeper.addProperty("loginName", "keeper");
        keeper.addProperty("password", "keeper123");
        keeper.addProperty("userId", "7");
        keeper.getAsJsonArray("menus").add("monitored/in/btn");
        changed.add(keeper);
        records.put("users.json", changed);
        try {
            AppTestSupport.login("keeper", "keeper123");
            CurrentBus screen = open();
            assertTrue(AppTestSupport.idleUntil(() -> lanes(screen) != null && lanes(screen).getCount() == 4));
            String direction = text(row(screen, 0), R.id.tv_current_bus_item_directy);
            press(screen, R.id.btn_current_bus_change, "确定更改车道1的方向吗？");
            assertNotEquals(direction, text(row(screen, 0), R.id.tv_current_bus_item_directy));
        } finally {
            // Restores the original users so other tests sign in with the usual rights.
            records.put("users.json", users);
        }
    }

    @Test
    public void aUserWithoutTheLaneRightIsRefused() throws Exception {
        AppTestSupport.login("viewer", "viewer123");
        CurrentBus screen = open();
        assertTrue(AppTestSupport.idleUntil(() -> lanes(screen) != null && lanes(screen).getCount() == 4));
        View change = row(screen, 0).findViewById(R.id.btn_current_bus_change);
        // Keeps clicking until the refusal toast appears, since the rights load from the cache
        // only after the list.
        assertTrue(AppTestSupport.idleUntil(() -> {
            change.performClick();
            return "暂无权限操作".equals(ShadowToast.getTextOfLatestToast());
        }));
        // The latest dialog is still a ProgressDialog, so no confirmation dialog was opened for
        // the refused click.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
    }
}
