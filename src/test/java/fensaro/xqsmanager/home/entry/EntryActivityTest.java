/*
 * Reaches EntryActivity the way the admin does, by tapping the passenger flow tab's chart frame on
 * the home screen, then compares its rows with per-type totals computed from visitors.json.
 * todayPerType sums today's passes per ticket type in first-seen order, and
 * VisitorsEnterParkActivityTest uses it too. The second test swaps in a record with no passes and
 * puts the original back in finally, so the change does not outlive the test.
 */
package fensaro.xqsmanager.home.entry;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import fensaro.xqsmanager.AppTestSupport;
import fensaro.xqsmanager.HomeActiivty;
import fensaro.xqsmanager.R;
import fensaro.xqsmanager.home.fragment.PassengerFlowFragment;
import replacement.Records;

import static fensaro.xqsmanager.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The per-spot list, opened from the passenger flow chart: each ticket type with its count and share. */
@RunWith(RobolectricTestRunner.class)
public class EntryActivityTest {

    @Test
    public void listsEachTicketTypeWithItsCountAndShare() throws Exception {
        Records records = AppTestSupport.startServer().records;
        EntryActivity entry = AppTestSupport.start(EntryActivity.class, intent());
        ListView list = entry.findViewById(R.id.lv_entry);
        // The adapter is set once the answer arrives, so its presence marks the load as done.
        assertTrue(AppTestSupport.idleUntil(() -> list.getAdapter() != null));
        assertEquals("景点客流", text(entry, R.id.tv_title));

        Map<String, Integer> perType = todayPerType(records);
        // all is the denominator of every share.
        int all = perType.values().stream().mapToInt(Integer::intValue).sum();
        List<String> expected = new ArrayList<>();
        for (Map.Entry<String, Integer> type : perType.entrySet()) {
            // The share has two decimals in Locale.ROOT: 30 of 120 visitors gives 30 * 100.0 / 120
            // = 25.0, shown as 25.00%.
            expected.add(type.getKey() + " " + type.getValue() + "人 "
                    + String.format(Locale.ROOT, "%.2f%%", type.getValue() * 100.0 / all));
        }
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            rows.add(text(row, R.id.tv_list_type) + " " + text(row, R.id.tv_list_sum) + " " + text(row, R.id.tv_list_percentage));
        }
        // Comparing whole lists checks the row order as well as the content.
        assertEquals(expected, rows);
        assertEquals(View.GONE, entry.findViewById(R.id.tv_entry_empty).getVisibility());
    }

    @Test
    public void anEmptyAnswerShowsTheEmptyText() throws Exception {
        Records records = AppTestSupport.startServer().records;
        Intent intent = intent();
        // Only a deep copy is changed, so kept can be put back unchanged.
        JsonElement kept = records.json("visitors.json");
        JsonObject none = kept.deepCopy().getAsJsonObject();
        // Only passes is replaced, so the rest of the object, gates included, stays as it was.
        none.add("passes", new JsonArray());
        records.put("visitors.json", none);
        try {
            // intent() has already run on the original records, so only EntryActivity's own load
            // sees the empty passes.
            EntryActivity entry = Robolectric.buildActivity(EntryActivity.class, intent).setup().get();
            TextView empty = entry.findViewById(R.id.tv_entry_empty);
            assertTrue(AppTestSupport.idleUntil(() -> empty.getVisibility() == View.VISIBLE));
            assertEquals("暂无数据", empty.getText().toString());
            // An empty answer shows both the inline text and a toast with the same words.
            assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        } finally {
            records.put("visitors.json", kept);
        }
    }

    /** Today's visitors per ticket type as the records hold them, in the order the types first pass. */
    static Map<String, Integer> todayPerType(Records records) {
        Map<String, Integer> perType = new LinkedHashMap<>();
        for (JsonElement pass : records.json("visitors.json").getAsJsonObject().getAsJsonArray("passes")) {
            JsonObject p = pass.getAsJsonObject();
            // A pass counts when records.day maps its offset to the same day as offset 0.
            if (records.day(p.get("day").getAsInt()).equals(records.day(0))) {
                // merge adds the pass's in count to its type, inserting the type on its first
                // pass: passes A 3, B 2 and A 4 give A=7, B=2, in that order.
                perType.merge(p.get("type").getAsString(), p.get("in").getAsInt(), Integer::sum);
            }
        }
        return perType;
    }

    /** The intent the passenger flow tab starts when its chart frame is tapped, as the admin reaches it. */
    private static Intent intent() throws Exception {
        // The intent is captured from the home screen as reached by the admin account.
        HomeActiivty home = AppTestSupport.home("admin", "admin123");
        AppTestSupport.tab(home, PassengerFlowFragment.class).findViewById(R.id.ll_click).performClick();
        return shadowOf(home).getNextStartedActivity();
    }
}
