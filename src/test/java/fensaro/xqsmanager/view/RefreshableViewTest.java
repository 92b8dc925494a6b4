/*
 * Drives RefreshableView with synthetic touch sequences and counts the onRefresh calls. A short
 * pull does nothing, a long pull starts exactly one refresh, and further pulls are ignored until
 * finishRefresh. A disabled view never refreshes. The view is laid out at 400 by 800 with one
 * child, so that touch handling has a size and content to work on.
 */
package fensaro.xqsmanager.view;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;

/** The pull-down refresh that 23 screens rest on: a long pull calls onRefresh once; finishRefresh ends it. */
@RunWith(RobolectricTestRunner.class)
public class RefreshableViewTest {

    /**
     * Sends a down, two moves and an up at x 10, starting at y 5 and ending the given distance
     * lower, with a move halfway between; the times step by 10 ms from the current uptime.
     */
    private static void pull(RefreshableView view, float distance) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 5 + distance / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, 5 + distance, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, 5 + distance, 0));
    }

    @Test
    public void aLongPullRefreshesOnceUntilFinished() {
        RefreshableView view = new RefreshableView(RuntimeEnvironment.getApplication());
        view.addView(new TextView(RuntimeEnvironment.getApplication()));
        view.layout(0, 0, 400, 800);
        AtomicInteger refreshes = new AtomicInteger();
        view.setRefreshListener(v -> refreshes.incrementAndGet());

        view.finishRefresh(); // no refresh running: nothing happens
        pull(view, 20);       // too short
        assertEquals(0, refreshes.get());
        // A 600-pixel pull must cross the refresh threshold, while the 20-pixel pull above must
        // not.
        pull(view, 600);
        pull(view, 600);      // ignored while the first refresh runs
        assertEquals(1, refreshes.get());
        view.finishRefresh();
        pull(view, 600);
        assertEquals(2, refreshes.get());

        // The second refresh is finished first, so the disabled check tests the switch itself and
        // not a refresh that is still running.
        view.finishRefresh();
        view.setRefreshEnabled(false);
        pull(view, 600);
        assertEquals(2, refreshes.get());
    }
}
