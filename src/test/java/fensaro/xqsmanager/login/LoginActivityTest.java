/*
 * Tests LoginActivity against the local server that the @Before step starts: a good password, each
 * error status, an unreachable server, an empty map address and empty fields. typeAndLogin builds
 * a fresh activity, fills both fields and taps the login button, so each case starts from a new
 * screen. Results are read from the latest toast, the started activities and shared preferences.
 * Replies arrive asynchronously, so the checks poll with idleUntil, except the empty-field case,
 * which is checked right after the tap.
 */
package fensaro.xqsmanager.login;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import fensaro.xqsmanager.AppTestSupport;
import fensaro.xqsmanager.HomeActiivty;
import fensaro.xqsmanager.R;
import fensaro.xqsmanager.util.Constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Signing in on the launcher screen against the replacement server's sign-in service. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void startServer() throws Exception {
        // Started before each test so that every sign-in has a server to answer it.
        AppTestSupport.startServer();
    }

    private LoginActivity typeAndLogin(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_user)).setText(user);
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void goodPasswordOpensHomeAndStoresTheUser() throws Exception {
        // AppTestSupport.login signs in and returns the intent that was started for the home
        // screen.
        Intent home = AppTestSupport.login("admin", "admin123");
        assertNotNull(home);
        assertEquals(HomeActiivty.class.getName(), home.getComponent().getClassName());
        assertEquals("admin", home.getStringExtra("username"));
        // The display name from the server reply is stored under UserName in saveUser, while the
        // intent carries the typed login name.
        assertEquals("管理员", RuntimeEnvironment.getApplication()
                .getSharedPreferences("saveUser", Context.MODE_PRIVATE).getString("UserName", null));
    }

    @Test
    public void eachErrStatusShowsItsMessage() {
        // Each row holds a login name, a password and the expected toast; the server data gives
        // these users non-zero statuses.
        String[][] cases = {
                {"admin", "wrong", "用户名或密码错误！"},
                {"expired", "expired123", "用户名已失效"},
                {"paused", "paused123", "该用户名已暂停使用"},
                {"newcomer", "newcomer123", "首次登陆修改密码"},
        };
        for (String[] c : cases) {
            LoginActivity login = typeAndLogin(c[0], c[1]);
            // The expected text doubles as the assertion message, so a failure names the case.
            assertTrue(c[2], AppTestSupport.idleUntil(() -> c[2].equals(ShadowToast.getTextOfLatestToast())));
            // Every refused case must leave the activity without a started screen, including the
            // first-login status.
            assertEquals(null, org.robolectric.Shadows.shadowOf(login).getNextStartedActivity());
        }
    }

    @Test
    public void aServerThatDoesNotAnswerIsRetriedOnceThenReported() {
        // a server address where nothing listens, stored as the settings screen stores it
        RuntimeEnvironment.getApplication().getSharedPreferences("USER_CONFIG", Context.MODE_PRIVATE).edit()
                .putString("IP", "http://127.0.0.1:1").commit();
        typeAndLogin("admin", "admin123");
        // The timeout is raised to 30000 ms because the failed connection is retried once before
        // the message appears.
        assertTrue(AppTestSupport.idleUntil(() -> "网络不佳，请稍后重试".equals(ShadowToast.getTextOfLatestToast()), 30000));
    }

    @Test
    public void aStoredServerAddressStaysWhenTheMapAddressIsEmpty() {
        Context app = RuntimeEnvironment.getApplication();
        // Clearing the map settings leaves the map address empty before sign-in.
        app.getSharedPreferences("MAP_BASIC_CONFIG", Context.MODE_PRIVATE).edit().clear().commit();
        String server = app.getSharedPreferences("USER_CONFIG", Context.MODE_PRIVATE).getString("IP", null);
        LoginActivity login = typeAndLogin("admin", "admin123");
        // Waiting for the home screen makes sure the sign-in, and any address handling after it,
        // has finished.
        assertTrue(AppTestSupport.idleUntil(() -> org.robolectric.Shadows.shadowOf(login).peekNextStartedActivity() != null));
        // Both the shared constant and the stored preference must still hold the address that was
        // read before sign-in.
        assertEquals(server, Constants.SERVER_PATH);
        assertEquals(server, app.getSharedPreferences("USER_CONFIG", Context.MODE_PRIVATE).getString("IP", null));
    }

    @Test
    public void emptyFieldsAskForUserAndPassword() {
        typeAndLogin("", "");
        // No wait is needed here: empty fields are rejected on the tap itself, before any request
        // is made.
        assertEquals("请输入用户名或密码", ShadowToast.getTextOfLatestToast());
    }
}
