/*
 * Opens EntryDetailActivity directly and expects one row per gate in visitors.json, in the same
 * order. Each row carries the gate name, today's date with the day's latest pass time, and today's
 * in and out sums for that gate. A second test removes the active network and checks that the
 * loading dialog closes and a network message is toasted.
 */
package fensaro.xqsmanager.home.entry;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import fensaro.xqsmanager.AppTestSupport;
import fensaro.xqsmanager.R;
import replacement.Records;
import replacement.ReplacementServer;

import static fensaro.xqsmanager.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Today's entries and exits per gate, one row a spot. */
@RunWith(RobolectricTestRunner.class)
public class EntryDetailActivityTest {

    @Test
    public void listsEachSpotWithTodaysEntriesAndExits() throws Exception {
        ReplacementServer server = AppTestSupport.startServer();
        EntryDetailActivity screen = Robolectric.buildActivity(EntryDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EntryDetailActivity.class)).setup().get();
        assertEquals(screen.getString(R.string.spot_detail), text(screen, R.id.tv_title));
        ListView list = screen.findViewById(R.id.lv_entry);
        assertTrue(AppTestSupport.idleUntil(() -> list.getAdapter() != null));

        // the records: every gate, with the sums of today's passes through it and the time of the last pass
        JsonObject visitors = server.records.json("visitors.json").getAsJsonObject();
        // last starts empty, so any day-0 time beats it. It ends as the latest day-0 time across
        // all gates, e.g. 10:42:00 from passes at 09:10:00 and 10:42:00.
        String last = "";
        for (JsonElement pass : visitors.getAsJsonArray("passes")) {
            String time = pass.getAsJsonObject().get("time").getAsString();
            last = pass.getAsJsonObject().get("day").getAsInt() == 0 && time.compareTo(last) > 0 ? time : last;
        }
        // Gates with no passes still get a row, and row i is expected to be gate i.
        assertEquals(visitors.getAsJsonArray("gates").size(), list.getAdapter().getCount());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            JsonObject gate = visitors.getAsJsonArray("gates").get(i).getAsJsonObject();
            int in = 0;
            int out = 0;
            for (JsonElement element : visitors.getAsJsonArray("passes")) {
                JsonObject pass = element.getAsJsonObject();
                // Passes are matched to a gate by code, and only day 0 counts: passes with in 5,
                // out 2 and in 3, out 1 give 8 and 3.
                if (pass.get("day").getAsInt() == 0 && pass.get("gate").getAsString().equals(gate.get("code").getAsString())) {
                    in += pass.get("in").getAsInt();
                    out += pass.get("out").getAsInt();
                }
            }
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(gate.get("name").getAsString(), text(row, R.id.tv_list_spot));
            // Every row shows the same time, the day's latest pass over all gates, not the gate's
            // own last pass.
            assertEquals("时间：" + server.today.format(Records.DAY) + " " + last, text(row, R.id.tv_list_time));
            // A tab character separates the label from the count.
            assertEquals("入园\t" + in + "人", text(row, R.id.tv_list_entry));
            assertEquals("出园\t" + out + "人", text(row, R.id.tv_list_exit));
        }
        assertEquals(View.GONE, screen.findViewById(R.id.tv_entry_empty).getVisibility());
    }

    @Test
    public void offlineTheLoadingDialogClosesWithItsMessage() throws Exception {
        AppTestSupport.startServer();
        Context context = RuntimeEnvironment.getApplication();
        // A null active network means no connectivity. It is set before the activity is built, so
        // the first load already sees it.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(EntryDetailActivity.class, new Intent(context, EntryDetailActivity.class)).setup();
        // The latest dialog is taken to be the loading dialog opened during setup.
        AlertDialog loading = ShadowAlertDialog.getLatestAlertDialog();
        // Even offline, the dialog must be dismissed rather than left showing.
        assertTrue(AppTestSupport.idleUntil(() -> !loading.isShowing()));
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
    }
}
