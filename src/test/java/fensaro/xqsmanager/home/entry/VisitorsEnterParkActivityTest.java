/*
 * Opens VisitorsEnterParkActivity directly and waits for its loading dialog to close. It then
 * checks that the line chart has one point per ticket type, in the order and with the totals
 * todayPerType computes, and that each x value formats back to its type name. Offline, both the
 * first load and a later pull-to-refresh must end with a network toast, and the refresh header
 * must leave its refreshing text.
 */
package fensaro.xqsmanager.home.entry;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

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

import java.util.List;
import java.util.Map;

import static fensaro.xqsmanager.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The visitors chart screen loads today's visitors per ticket type, draws them as a line and closes its loading dialog. */
@RunWith(RobolectricTestRunner.class)
public class VisitorsEnterParkActivityTest {

    @Test
    public void loadsTheVisitorsAndShowsTheChart() throws Exception {
        Records records = AppTestSupport.startServer().records;
        VisitorsEnterParkActivity screen = Robolectric.buildActivity(VisitorsEnterParkActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VisitorsEnterParkActivity.class)).setup().get();
        assertEquals(screen.getString(R.string.spot), text(screen, R.id.tv_title));
        // The dialog is captured right after setup, while the load is still running.
        AlertDialog loading = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(loading);
        assertTrue(AppTestSupport.idleUntil(() -> !loading.isShowing()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.enter_park_chart).getVisibility());
        // No toast at all means the load produced no error message.
        assertNull(ShadowToast.getTextOfLatestToast());

        // one point per ticket type passed today: its sum, labelled with the type
        Map<String, Integer> perType = EntryActivityTest.todayPerType(records);
        LineChart chart = screen.findViewById(R.id.enter_park_chart);
        // Only the first data set is read, and points are compared with types by position.
        List<? extends Entry> points = chart.getData().getDataSetByIndex(0).getValues();
        assertEquals(perType.size(), points.size());
        int i = 0;
        for (Map.Entry<String, Integer> type : perType.entrySet()) {
            // An x value means nothing on its own: the axis formatter must turn it back into the
            // type name.
            assertEquals(type.getKey(), chart.getXAxis().getValueFormatter().getFormattedValue(points.get(i).getX(), chart.getXAxis()));
            // y holds the raw count as a float and is compared exactly.
            assertEquals((float) type.getValue(), points.get(i++).getY(), 0);
        }
    }

    @Test
    public void offlineTheLoadingDialogAndAPullEndWithTheirMessage() throws Exception {
        AppTestSupport.startServer();
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        VisitorsEnterParkActivity screen = Robolectric.buildActivity(VisitorsEnterParkActivity.class,
                new Intent(context, VisitorsEnterParkActivity.class)).setup().get();
        AlertDialog loading = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(AppTestSupport.idleUntil(() -> !loading.isShowing()));
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());

        View page = screen.getWindow().getDecorView();
        AppTestSupport.pull(page, R.id.refresh_visitors);
        // The refresh layout's first child is taken as the header whose text shows the refresh
        // state.
        TextView header = (TextView) ((ViewGroup) page.findViewById(R.id.refresh_visitors)).getChildAt(0);
        // The wait ends as soon as the header leaves 正在刷新…, whatever it shows next, and the same
        // network message is then expected as the latest toast.
        assertTrue(AppTestSupport.idleUntil(() -> !header.getText().toString().equals("正在刷新…")));
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
    }
}
