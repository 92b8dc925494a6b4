package fensaro.xqsmanager.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Scanner;

import fensaro.xqsmanager.AppTestSupport;
import fensaro.xqsmanager.HomeActiivty;
import fensaro.xqsmanager.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J10: the heat map row opens the server's MapMain.aspx page in a WebView, which the server answers with its records. */
@RunWith(RobolectricTestRunner.class)
public class PassengerFlowHeatMap1Test {

    @Test
    public void loadsTheServersHeatMapPage() throws Exception {
        HomeActiivty home = Robolectric.buildActivity(HomeActiivty.class,
                AppTestSupport.login("admin", "admin123")).setup().get();
        home.findViewById(R.id.rg_main_map).performClick();
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager_main);
        assertTrue(AppTestSupport.idleUntil(() -> pager.getCurrentItem() == 1));
        ListView menu = MonitorFragmentTest.monitorList(home);
        assertTrue(AppTestSupport.idleUntil(() -> menu.performItemClick(menu.getChildAt(2), 2, 2)
                && shadowOf(home).peekNextStartedActivity() != null));
        Intent intent = shadowOf(home).getNextStartedActivity();

        PassengerFlowHeatMap1 map = Robolectric.buildActivity(PassengerFlowHeatMap1.class, intent).setup().get();
        assertEquals("客流分布热力图", ((TextView) map.findViewById(R.id.tv_title)).getText().toString());
        WebView web = (WebView) map.findViewById(R.id.wb_map);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(AppTestSupport.startServer().address() + "/MapMain.aspx?marks=HotView&showtoggle=0", url);

        // what the WebView would show: the page the server sends to its User-Agent
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestProperty("User-Agent", web.getSettings().getUserAgentString());
        String page;
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            page = scanner.useDelimiter("\\A").next();
        }
        assertTrue(connection.getContentType().startsWith("text/html"));
        JsonArray spots = new JsonParser().parse(new InputStreamReader(Files.newInputStream(
                Paths.get("stubs/server/replacement/data/heatmap.json")), StandardCharsets.UTF_8)).getAsJsonArray();
        for (JsonElement element : spots) {
            JsonObject spot = element.getAsJsonObject();
            for (JsonElement flow : spot.getAsJsonArray("flows")) {
                JsonObject today = flow.getAsJsonObject();
                if (today.get("day").getAsInt() == 0) {
                    int in = today.get("in").getAsInt();
                    int out = today.get("out").getAsInt();
                    assertTrue(page.contains("<tr><td>" + spot.get("name").getAsString() + "</td><td>" + (in - out)
                            + "</td><td>" + in + "</td><td>" + out + "</td></tr>"));
                }
            }
        }
    }
}
