/*
 * Binding base for the activity_rtsp_play layout, giving typed final references to its message
 * text, player container, render holder and the included live video bar binding. Every static
 * inflate and bind method ends in ViewDataBinding.inflateInternal or bind with that layout id. The
 * overloads without a component pass DataBindingUtil.getDefaultComponent().
 */
package fensaro.xqsmanager.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import fensaro.xqsmanager.R;

@SuppressWarnings("unchecked")
public abstract class ActivityRtspPlayBinding extends ViewDataBinding {

    protected ActivityRtspPlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      LiveVideoBarRefBinding liveVideoBar,
                                      TextView msgTxt,
                                      LinearLayout playerContainer,
                                      FrameLayout renderHolder) {
        super(_bindingComponent, _root, _localFieldCount);
        this.liveVideoBar = liveVideoBar;
        // Links the included bar to this binding as its container, so the two rebind together.
        setContainedBinding(this.liveVideoBar);
        this.msgTxt = msgTxt;
        this.playerContainer = playerContainer;
        this.renderHolder = renderHolder;
    }
    public final LiveVideoBarRefBinding liveVideoBar;
    public final TextView msgTxt;
    public final LinearLayout playerContainer;
    public final FrameLayout renderHolder;
    @NonNull
    public static ActivityRtspPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityRtspPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ActivityRtspPlayBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_rtsp_play, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityRtspPlayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityRtspPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent is given, so the view is returned detached and without layout parameters from
        // a container.
        return (ActivityRtspPlayBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_rtsp_play, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityRtspPlayBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityRtspPlayBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ActivityRtspPlayBinding)bind(bindingComponent, view, R.layout.activity_rtsp_play);
    }
}
