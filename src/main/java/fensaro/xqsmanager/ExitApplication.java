package fensaro.xqsmanager;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import fensaro.xqsmanager.base.LoginResult;

/**
 * Keeps the open activities so that exit() can close them all, and the login result.
 * Activities are held weakly, since nobody removes them from the list.
 */
public class ExitApplication {

    private static ExitApplication instance;

    private final List<WeakReference<Activity>> activities = new ArrayList<WeakReference<Activity>>();

    private LoginResult loginResult;

    private ExitApplication() {
    }

    public static synchronized ExitApplication getInstance() {
        if (instance == null) {
            instance = new ExitApplication();
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (a == null || a.isFinishing()) {
                activities.remove(i);
            } else if (a == activity) {
                return;
            }
        }
        activities.add(new WeakReference<Activity>(activity));
    }

    /**
     * Finishes every registered activity that is still open.
     */
    public synchronized void exit() {
        for (WeakReference<Activity> ref : activities) {
            Activity a = ref.get();
            if (a != null && !a.isFinishing()) {
                a.finish();
            }
        }
        activities.clear();
    }

    public void SetLoginResult(LoginResult loginResult) {
        this.loginResult = loginResult;
    }
}
