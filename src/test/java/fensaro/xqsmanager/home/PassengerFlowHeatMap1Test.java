/*
 * Starts the heat-map screen with the intent from AppTestSupport.monitorRow(2), then checks that
 * the title comes from that intent and that the WebView was told to load the server's MapMain.aspx
 * page with the HotView marks and the toggle hidden.
 */
package fensaro.xqsmanager.home;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fensaro.xqsmanager.AppTestSupport;
import fensaro.xqsmanager.R;

import static fensaro.xqsmanager.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The heat map row opens the server's MapMain.aspx page in a WebView. */
@RunWith(RobolectricTestRunner.class)
public class PassengerFlowHeatMap1Test {

    @Test
    public void loadsTheServersHeatMapPage() throws Exception {
        PassengerFlowHeatMap1 map = AppTestSupport.start(PassengerFlowHeatMap1.class, AppTestSupport.monitorRow(2));
        assertEquals("客流分布热力图", text(map, R.id.tv_title));
        WebView web = map.findViewById(R.id.wb_map);
        // The expected prefix is taken from the server AppTestSupport starts, so the screen's base
        // address must match that server's address exactly.
        assertEquals(AppTestSupport.startServer().address() + "/MapMain.aspx?marks=HotView&showtoggle=0",
                shadowOf(web).getLastLoadedUrl());
    }
}
