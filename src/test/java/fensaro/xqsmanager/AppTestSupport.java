package fensaro.xqsmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fantasy.doubledatepicker.DoubleDateSelectDialog;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;

import org.achartengine.GraphicalView;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import fensaro.xqsmanager.home.HomeFragment;
import fensaro.xqsmanager.home.MonitorFragment;
import fensaro.xqsmanager.home.fragment.StatisticalFragment;
import fensaro.xqsmanager.login.LoginActivity;
import fensaro.xqsmanager.util.CacheHelper;
import fensaro.xqsmanager.util.Constants;
import replacement.ReplacementServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: starts the replacement server once, stores its address through the settings preferences as a user
 * would in SetActivity, and idles the main looper until a condition holds or a time limit passes; then the ways the
 * program reaches its screens and the reading of what they show that several tests share.
 */
public final class AppTestSupport {

    private static ReplacementServer server;

    private AppTestSupport() {
    }

    /**
     * Starts the replacement server on the port that the proxy setting names (once per JVM) and stores its address
     * as the app's server, map and video addresses.
     */
    public static synchronized ReplacementServer startServer() throws IOException {
        if (server == null) {
            server = ReplacementServer.start(Integer.getInteger("server.port", 0));
        }
        // as at a fresh start of the app's process: the static server address is read again from the preference
        Constants.SERVER_PATH = "";
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("USER_CONFIG", Context.MODE_PRIVATE).edit()
                .putString("IP", server.address()).commit();
        context.getSharedPreferences("MAP_BASIC_CONFIG", Context.MODE_PRIVATE).edit()
                .putString("mapbasicip", server.address()).commit();
        context.getSharedPreferences("VIDEO_BASIC_CONFIG", Context.MODE_PRIVATE).edit()
                .putString("video", server.address()).commit();
        return server;
    }

    /** Idles the main looper until the condition holds; false when it did not within the time limit. */
    public static boolean idleUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /**
     * Signs in through the launcher as a user would, against the replacement server, and returns the intent the
     * login screen starts HomeActiivty with (null when it started none in time).
     */
    public static Intent login(String user, String password) throws IOException {
        startServer();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_user)).setText(user);
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText(password);
        String clicked = String.valueOf(System.currentTimeMillis());
        login.findViewById(R.id.btn_login).performClick();
        if (!idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null
                && shadowOf(login).peekNextStartedActivity().getComponent() != null
                && HomeActiivty.class.getName().equals(shadowOf(login).peekNextStartedActivity().getComponent().getClassName()))) {
            return null;
        }
        // the menu rights are cached by a worker thread: wait until this login's copy can be read back
        idleUntil(() -> {
            try (Cursor cursor = CacheHelper.init(login).getReadableDatabase()
                    .rawQuery("SELECT JSON FROM JSONCACHE WHERE DATE >= ?", new String[] {clicked})) {
                return cursor.getCount() > 0;
            }
        });
        return shadowOf(login).getNextStartedActivity();
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    public static boolean idleUntil(BooleanSupplier condition) {
        return idleUntil(condition, 10000);
    }

    /** HomeActiivty as the user reaches it after signing in. */
    public static HomeActiivty home(String user, String password) throws IOException {
        return Robolectric.buildActivity(HomeActiivty.class, login(user, password)).setup().get();
    }

    /** HomeActiivty after the admin signs in, turned to the reports page (page 3). */
    public static HomeActiivty reports() throws IOException {
        HomeActiivty home = home("admin", "admin123");
        ViewPager pager = home.findViewById(R.id.viewpager_main);
        assertTrue(idleUntil(() -> pager.getCurrentItem() == 0));
        home.findViewById(R.id.rg_main_statement).performClick();
        assertEquals(3, pager.getCurrentItem());
        return home;
    }

    /** Taps a row of the reports menu and returns the intent it starts. */
    public static Intent open(HomeActiivty home, int row) {
        fragment(home, StatisticalFragment.class).getView().findViewById(row).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /** The screen a row of the reports menu starts, as the admin reaches it. */
    public static <T extends Activity> T report(int row, Class<T> screen) throws IOException {
        return start(screen, open(reports(), row));
    }

    /** Builds the screen an intent the app started names, which must be the given one. */
    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The intent a row of the monitoring menu (HomeActiivty page 1) starts for the admin, once the rights are read. */
    public static Intent monitorRow(int position) throws IOException {
        HomeActiivty home = home("admin", "admin123");
        home.findViewById(R.id.rg_main_map).performClick();
        ViewPager pager = home.findViewById(R.id.viewpager_main);
        assertTrue(idleUntil(() -> pager.getCurrentItem() == 1));
        ListView menu = (ListView) fragment(home, MonitorFragment.class).getView().findViewById(R.id.lv_state);
        assertTrue(idleUntil(() -> menu.performItemClick(menu.getChildAt(position), position, position)
                && shadowOf(home).peekNextStartedActivity() != null));
        return shadowOf(home).getNextStartedActivity();
    }

    /** The activity's fragment of the given type. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The view of the operations page's (HomeActiivty page 0) tab of the given type, once it is made. */
    public static View tab(HomeActiivty home, Class<?> type) {
        View[] found = new View[1];
        assertTrue(idleUntil(() -> home.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof HomeFragment)
                .flatMap(fragment -> fragment.getChildFragmentManager().getFragments().stream())
                .anyMatch(tab -> type.isInstance(tab) && (found[0] = tab.getView()) != null)));
        return found[0];
    }

    /** Hosts a fragment that nothing in the program shows in a plain activity and returns its view. */
    public static View host(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    /** What the TextView with the id under the root (or in the screen) shows. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Picks a date range in the dialog the screen's tv_select_time opens and confirms it. */
    public static void pick(Activity screen, LocalDate from, LocalDate to) {
        screen.findViewById(R.id.tv_select_time).performClick();
        DoubleDateSelectDialog dialog = (DoubleDateSelectDialog) ShadowDialog.getLatestDialog();
        dialog.getStartPicker().updateDate(from.getYear(), from.getMonthValue() - 1, from.getDayOfMonth());
        dialog.getEndPicker().updateDate(to.getYear(), to.getMonthValue() - 1, to.getDayOfMonth());
        dialog.getConfirmButton().performClick();
    }

    /** Pulls the RefreshableView with the id under the page down far enough to refresh, after the last refresh has closed. */
    public static void pull(View page, int refreshable) {
        ViewGroup view = page.findViewById(refreshable);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ShadowToast.reset();
        long t = SystemClock.uptimeMillis();
        int[][] moves = {{MotionEvent.ACTION_DOWN, 5}, {MotionEvent.ACTION_MOVE, 205}, {MotionEvent.ACTION_MOVE, 805},
                {MotionEvent.ACTION_UP, 805}};
        for (int[] move : moves) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, move[0], 10, move[1], 0));
        }
        assertEquals("正在刷新…", ((TextView) view.getChildAt(0)).getText().toString());
    }

    /** The last chart view in the container, or null. */
    public static GraphicalView chart(ViewGroup container) {
        GraphicalView chart = null;
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof GraphicalView) {
                chart = (GraphicalView) container.getChildAt(i);
            }
        }
        return chart;
    }

    /**
     * A ranked share list and its pie against the counts: one row a name, most first (rank, name, share of all in
     * percent), a slice for each of the first five, and from five names on one "其他" slice for the rest.
     */
    public static void assertRanked(Map<String, Integer> counts, ViewGroup rows, PieChart pie, double othersDelta) {
        List<Map.Entry<String, Integer>> ranked = new ArrayList<>(counts.entrySet());
        ranked.sort((a, b) -> b.getValue() - a.getValue());
        int total = counts.values().stream().mapToInt(Integer::intValue).sum();
        assertEquals(ranked.size(), rows.getChildCount());
        int rest = 0;
        for (int i = 0; i < ranked.size(); i++) {
            View row = rows.getChildAt(i);
            assertEquals(String.valueOf(i + 1), text(row, R.id.tv_tourist_index));
            assertEquals(ranked.get(i).getKey(), text(row, R.id.tv_tourist_name));
            String percent = text(row, R.id.tv_tourist_pecent).replace("%", "");
            assertEquals(ranked.get(i).getValue() * 100.0 / total, Double.parseDouble(percent), 0.006);
            if (i < 5) {
                PieEntry slice = pie.getData().getDataSet().getEntryForIndex(i);
                assertEquals(ranked.get(i).getKey(), slice.getLabel());
                assertEquals(Float.parseFloat(percent), slice.getValue(), 0.001f);
            } else {
                rest += ranked.get(i).getValue();
            }
        }
        assertEquals(ranked.size() >= 5 ? 6 : ranked.size(), pie.getData().getDataSet().getEntryCount());
        if (ranked.size() >= 5) {
            assertEquals("其他", pie.getData().getDataSet().getEntryForIndex(5).getLabel());
            assertEquals(rest * 100.0 / total, pie.getData().getDataSet().getEntryForIndex(5).getValue(), othersDelta);
        }
    }
}
