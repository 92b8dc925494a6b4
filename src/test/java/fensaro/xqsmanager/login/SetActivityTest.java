/*
 * Tests SetActivity, reached by tapping the login screen's settings button and then building the
 * screen from the intent that tap recorded. A save writes each address to its own preferences file
 * and key and also to a static field in Constants. A server address without the http scheme is
 * refused, and the server address is not stored.
 */
package fensaro.xqsmanager.login;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import fensaro.xqsmanager.R;
import fensaro.xqsmanager.util.Constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The server address settings, opened from the login screen's settings button. */
@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {

    private SetActivity openFromLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_set).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(SetActivity.class.getName(), next.getComponent().getClassName());
        // The settings screen is built from the recorded intent, so any extras set by the login
        // screen reach it.
        return Robolectric.buildActivity(SetActivity.class, next).setup().get();
    }

    /**
     * Returns null when the file has no such key, which the rejection test relies on.
     */
    private static String pref(String file, String key) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null);
    }

    @Test
    public void savesTheThreeAddresses() {
        SetActivity set = openFromLogin();
        ((EditText) set.findViewById(R.id.et_iP)).setText("http://127.0.0.1:8011");
        ((EditText) set.findViewById(R.id.et_map_basic)).setText("http://127.0.0.1:8012");
        ((EditText) set.findViewById(R.id.et_video_basic)).setText("http://127.0.0.1:8013");
        set.findViewById(R.id.btnsave).performClick();

        assertEquals("http://127.0.0.1:8011", pref("USER_CONFIG", "IP"));
        assertEquals("http://127.0.0.1:8012", pref("MAP_BASIC_CONFIG", "mapbasicip"));
        assertEquals("http://127.0.0.1:8013", pref("VIDEO_BASIC_CONFIG", "video"));
        // A save must also update the static fields in Constants to the same values as the
        // preferences.
        assertEquals("http://127.0.0.1:8011", Constants.SERVER_PATH);
        assertEquals("http://127.0.0.1:8012", Constants.MAP_SERVER_PATH);
        assertEquals("http://127.0.0.1:8013", Constants.baseVideoUrl);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // A successful save closes the screen.
        assertTrue(set.isFinishing());
    }

    @Test
    public void rejectsAServerAddressWithoutHttp() {
        SetActivity set = openFromLogin();
        ((EditText) set.findViewById(R.id.et_iP)).setText("127.0.0.1:8011");
        // Only the server field is filled in; the rejection must come before anything is stored.
        set.findViewById(R.id.btnsave).performClick();

        assertEquals("IP地址有误,请重新填写", ShadowToast.getTextOfLatestToast());
        assertEquals(null, pref("USER_CONFIG", "IP"));
    }
}
