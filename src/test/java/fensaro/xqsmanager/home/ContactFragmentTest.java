/*
 * Builds the home activity for the viewer account, whose start page is contacts. It compares the
 * contact list rows with the replacement server's contacts.json, which has a header row per
 * department followed by its members. The tests also tap the message and call icons, check the
 * toast for a member without a phone, force a server error by nulling the records, and filter by
 * name through the search field. rows renders every adapter position and tells headers from
 * members by which text views the row holds.
 */
package fensaro.xqsmanager.home;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import fensaro.xqsmanager.AppTestSupport;
import fensaro.xqsmanager.HomeActiivty;
import fensaro.xqsmanager.R;
import replacement.Records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The contacts page (HomeActiivty page 2), from the replacement server's Getcontacts. */
@RunWith(RobolectricTestRunner.class)
public class ContactFragmentTest {

    @Test
    public void showsTheGroupedContactsAndTheirButtons() throws Exception {
        // login yields the intent HomeActiivty is started with. The same intent is reused below to
        // build a second activity for the error case.
        Intent intent = AppTestSupport.login("viewer", "viewer123");
        Records records = AppTestSupport.startServer().records;
        HomeActiivty home = Robolectric.buildActivity(HomeActiivty.class, intent).setup().get();
        ListView list = home.findViewById(R.id.lv_contact);
        assertTrue(AppTestSupport.idleUntil(() -> list.getAdapter() != null));

        // each department: a header "name(N人)", then its members "name number" ("暂无" without one)
        List<String> expected = new ArrayList<>();
        int total = 0;
        for (JsonElement department : records.json("contacts.json").getAsJsonArray()) {
            int size = department.getAsJsonObject().getAsJsonArray("members").size();
            total += size;
            expected.add(department.getAsJsonObject().get("department").getAsString() + "(" + size + "人)");
            for (JsonElement member : department.getAsJsonObject().getAsJsonArray("members")) {
                JsonObject m = member.getAsJsonObject();
                // A member without a phone field is expected to show the fixed placeholder instead
                // of a number.
                expected.add(m.get("name").getAsString() + " " + (m.has("phone") ? m.get("phone").getAsString() : "暂无"));
            }
        }
        assertEquals(expected, rows(list));
        // The hint counts every member of every department, and the header rows are not counted.
        assertEquals("全部" + total + "联系人", ((EditText) home.findViewById(R.id.et_contact)).getHint().toString());

        // Position 1 is the first member, right after the first department's header row.
        View first = list.getAdapter().getView(1, null, list);
        String tel = text(first, R.id.tv_contact_tel);
        first.findViewById(R.id.iv_contact_msg).performClick();
        Intent sms = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // Both intents carry the number shown in the row: an smsto: URI for SENDTO and a tel: URI
        // for DIAL.
        assertEquals("smsto:" + tel, sms.getDataString());
        first.findViewById(R.id.iv_contact_tel).performClick();
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + tel, dial.getDataString());

        // The row is found by its expected text, so contacts.json must hold that member without a
        // phone. indexOf returns -1 otherwise and getView would be asked for an invalid position.
        View none = list.getAdapter().getView(expected.indexOf("安志远 暂无"), null, list);
        none.findViewById(R.id.iv_contact_tel).performClick();
        assertEquals("暂不支持", ShadowToast.getTextOfLatestToast());

        // a server error: the page shows the failure toast
        JsonElement kept = records.json("contacts.json");
        // With JsonNull in place of the contacts the server fails Getcontacts. A fresh activity is
        // built to make the request again.
        records.put("contacts.json", JsonNull.INSTANCE);
        try {
            Robolectric.buildActivity(HomeActiivty.class, intent).setup();
            // Polls on the toast text rather than a toast count, because toasts from earlier in
            // this test are still recorded.
            assertTrue(AppTestSupport.idleUntil(() -> "网络加载失败".equals(ShadowToast.getTextOfLatestToast())));
        } finally {
            records.put("contacts.json", kept);
        }
    }

    @Test
    public void searchKeepsMembersWhoseNameHoldsTheText() throws Exception {
        HomeActiivty home = AppTestSupport.home("viewer", "viewer123");
        ListView list = home.findViewById(R.id.lv_contact);
        assertTrue(AppTestSupport.idleUntil(() -> list.getAdapter() != null));
        int all = list.getAdapter().getCount();
        EditText search = home.findViewById(R.id.et_contact);

        // "安" is in the header 安保部 and in one member's name: the header goes
        search.setText("安");
        // The wait's result is not asserted. The exact filtered rows are checked just below.
        AppTestSupport.idleUntil(() -> list.getAdapter().getCount() != all);
        List<String> shown = rows(list);
        assertEquals(1, shown.size());
        assertEquals("安志远 暂无", shown.get(0));

        search.setText("");
        // Clearing the text brings back every row, headers included.
        assertTrue(AppTestSupport.idleUntil(() -> list.getAdapter().getCount() == all));
    }

    private static List<String> rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            // Header rows hold a tv_pop view, and its text joined with tv_num gives the "name(N人)"
            // form. Member rows are read as name and number joined by a space.
            rows.add(row.findViewById(R.id.tv_pop) != null
                    ? text(row, R.id.tv_pop) + text(row, R.id.tv_num)
                    : text(row, R.id.tv_contact_name) + " " + text(row, R.id.tv_contact_tel));
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
