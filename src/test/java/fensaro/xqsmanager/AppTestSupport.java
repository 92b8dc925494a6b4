package fensaro.xqsmanager;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import fensaro.xqsmanager.login.LoginActivity;
import fensaro.xqsmanager.util.CacheHelper;
import fensaro.xqsmanager.util.Constants;
import replacement.ReplacementServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: starts the replacement server once, stores its address through the settings preferences as a user
 * would in SetActivity, and idles the main looper until a condition holds or a time limit passes.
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
}
