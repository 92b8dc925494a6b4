/*
 * Pull-to-refresh. onInterceptTouchEvent takes a gesture away from the content once it is a
 * downward pull and the content under the touch-down point is at its top. onTouchEvent then sizes
 * header child 0 through setHeaderHeight. canScrollUp walks down to the deepest visible child
 * under that point. While mRefreshing is set, no new pull can begin, so a caller has to call
 * finishRefresh after every onRefresh.
 */
package fensaro.xqsmanager.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical LinearLayout around a page's content with pull-to-refresh. When the content under
 * the finger is scrolled to its top, pulling down reveals a header; releasing it past the
 * threshold keeps the header shown and calls {@link RefreshListener#onRefresh} on the UI thread.
 * The header stays until {@link #finishRefresh()}.
 */
public class RefreshableView extends LinearLayout {

    /**
     * Called once per pull that is released past the threshold, from onTouchEvent on the UI
     * thread. The view is passed in so the callee can call finishRefresh on it.
     */
    public interface RefreshListener {
        void onRefresh(RefreshableView view);
    }

    private static final String TEXT_PULL = "下拉刷新";
    private static final String TEXT_RELEASE = "释放立即刷新";
    private static final String TEXT_REFRESHING = "正在刷新…";

    /**
     * The header's layout height holds the pull state: 0 when hidden, the drag height during a
     * pull, and mThreshold while refreshing.
     */
    private TextView mHeader;
    private RefreshListener mRefreshListener;
    private boolean mRefreshEnabled = true;
    private boolean mRefreshing;
    private boolean mDragging;
    /**
     * Y of the touch-down in this view's coordinates. Pull distance is measured from it, and
     * canScrollUp probes the content at it.
     */
    private float mDownY;
    private int mTouchSlop;
    /**
     * 60dp in pixels: at density 2, 120 + 0.5 truncates to 120.
     */
    private int mThreshold;

    public RefreshableView(Context context) {
        super(context);
        init(context);
    }

    public RefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mThreshold = (int) (60 * context.getResources().getDisplayMetrics().density + 0.5f);
        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        mHeader.setText(TEXT_PULL);
        // Index 0 puts the header above all content. Height 0 hides it until a pull.
        addView(mHeader, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    public void setRefreshListener(RefreshListener listener) {
        mRefreshListener = listener;
    }

    /**
     * false turns the pull gesture off; a refresh already running still ends with finishRefresh.
     */
    public void setRefreshEnabled(boolean enabled) {
        mRefreshEnabled = enabled;
        // Collapses a pull already in progress. Otherwise the header would keep its partial
        // height, because onTouchEvent stops handling the gesture.
        if (!enabled && mDragging) {
            mDragging = false;
            setHeaderHeight(0);
        }
    }

    /**
     * Hides the header after a refresh. Does nothing when no refresh is running.
     */
    public void finishRefresh() {
        // Callers on other threads are reposted to the UI thread, so the header only changes
        // there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post(new Runnable() {
                @Override
                public void run() {
                    finishRefresh();
                }
            });
            return;
        }
        // Repeated calls do nothing.
        if (!mRefreshing) {
            return;
        }
        mRefreshing = false;
        mHeader.setText(TEXT_PULL);
        setHeaderHeight(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While disabled or refreshing, every event goes on to the content.
        if (!mRefreshEnabled || mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move larger than the touch slop counts, and only when nothing
                // under the down point can scroll up. Otherwise the content keeps scrolling.
                if (ev.getY() - mDownY > mTouchSlop
                        && !canScrollUp(this, (int) ev.getX(), (int) mDownY)) {
                    mDragging = true;
                    // Returning true sends the rest of the gesture to onTouchEvent and sends the
                    // child a cancel.
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            // Lets a touch that started on no child still begin a pull
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && mRefreshEnabled && !mRefreshing) {
                // Returning true for the down is what lets the following moves arrive here.
                mDownY = ev.getY();
                return true;
            }
            if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mRefreshEnabled && !mRefreshing
                    && ev.getY() - mDownY > mTouchSlop
                    && !canScrollUp(this, (int) ev.getX(), (int) mDownY)) {
                mDragging = true;
            } else {
                return super.onTouchEvent(ev);
            }
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The header grows at half the finger distance: a drag from y 5 to 805 gives
                // 400px. An upward drag is clamped to 0.
                int height = (int) Math.max(0, (ev.getY() - mDownY) / 2);
                setHeaderHeight(height);
                mHeader.setText(height >= mThreshold ? TEXT_RELEASE : TEXT_PULL);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // Only an UP at or past the threshold starts a refresh. A CANCEL always collapses
                // the header.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP
                        && mHeader.getLayoutParams().height >= mThreshold) {
                    mRefreshing = true;
                    mHeader.setText(TEXT_REFRESHING);
                    // While refreshing, the header sits at exactly the threshold height, whatever
                    // the drag height was.
                    setHeaderHeight(mThreshold);
                    if (mRefreshListener != null) {
                        // mRefreshing is already set here, so a finishRefresh called synchronously
                        // inside onRefresh hides the header.
                        mRefreshListener.onRefresh(this);
                    }
                } else {
                    setHeaderHeight(0);
                }
                return true;
            default:
                return true;
        }
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeader.getLayoutParams();
        // Skips the relayout when the height is unchanged.
        if (lp.height != height) {
            lp.height = height;
            mHeader.setLayoutParams(lp);
        }
    }

    /**
     * Whether view, or a view inside it under the point (x, y in view's coordinates), can still
     * scroll up, i.e. is not at its top.
     */
    private static boolean canScrollUp(View view, int x, int y) {
        // A direction of -1 asks whether the view can scroll toward its top.
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            Rect rect = new Rect();
            // Walks from the last child to the first, so children drawn on top are checked first.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != VISIBLE) {
                    continue;
                }
                // Converts the point into the child's coordinates, adding the parent's scroll and
                // subtracting the child's position.
                int cx = x + group.getScrollX() - child.getLeft();
                int cy = y + group.getScrollY() - child.getTop();
                rect.set(0, 0, child.getWidth(), child.getHeight());
                // Recurses only into a child that contains the point.
                if (rect.contains(cx, cy) && canScrollUp(child, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }
}
