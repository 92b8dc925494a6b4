package fensaro.xqsmanager;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import fensaro.xqsmanager.login.LoginActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): starts the replacement server, stores its address through the settings
 * preferences, launches the launcher activity as Android launches the app (MainApplication first) and prints what
 * its screen shows. Its name keeps it out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("replacement server: " + AppTestSupport.startServer().address());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        System.out.println("== " + login.getClass().getSimpleName() + " (application "
                + login.getApplication().getClass().getSimpleName() + ")");
        print(login.getWindow().getDecorView());
        if (AppTestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000)) {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            System.out.println("== dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() != null ? "(" + text.getHint() + ")" : "";
            if (!shown.isEmpty()) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
