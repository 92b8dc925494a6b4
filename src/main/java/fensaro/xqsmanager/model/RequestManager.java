/*
 * A static holder for one shared Volley queue, built from the application context so that the
 * queue does not keep an activity alive.
 */
package fensaro.xqsmanager.model;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the app's Volley request queue; init runs once in MainApplication.
 */
public class RequestManager {

    private static RequestQueue mRequestQueue;

    private RequestManager() {
    }

    public static void init(Context context) {
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static RequestQueue getRequestQueue() {
        // Failing here turns a missed init into a clear error at once, instead of a null queue at
        // the call site.
        if (mRequestQueue == null) {
            throw new IllegalStateException("RequestManager.init was not called");
        }
        return mRequestQueue;
    }
}
