package fensaro.xqsmanager.home.entry;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import fensaro.xqsmanager.AppTestSupport;
import fensaro.xqsmanager.R;

import static fensaro.xqsmanager.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J32: the visitors chart screen loads today's visitors per ticket type and closes its loading dialog. */
@RunWith(RobolectricTestRunner.class)
public class VisitorsEnterParkActivityTest {

    @Test
    public void loadsTheVisitorsAndShowsTheChart() throws Exception {
        AppTestSupport.startServer();
        VisitorsEnterParkActivity screen = Robolectric.buildActivity(VisitorsEnterParkActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VisitorsEnterParkActivity.class)).setup().get();
        assertEquals(screen.getString(R.string.spot), text(screen, R.id.tv_title));
        AlertDialog loading = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(loading);
        assertTrue(AppTestSupport.idleUntil(() -> !loading.isShowing()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.enter_park_chart).getVisibility());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
