/*
 * Binding base for the live_video_bar_ref layout, holding final references to its enterFullscreen
 * and fileDirectory texts, its audio, record and picture buttons and its streamBps text. The same
 * layout is included in activity_rtsp_play. There, ActivityRtspPlayBindingImpl casts slot 1 to
 * this type and forwards invalidation, lifecycle owner and execution to it. Every static factory
 * resolves to inflateInternal or bind with R.layout.live_video_bar_ref.
 */
package fensaro.xqsmanager.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import fensaro.xqsmanager.R;

@SuppressWarnings("unchecked")
public abstract class LiveVideoBarRefBinding extends ViewDataBinding {

    /**
     * Each argument is assigned to the matching final field by position. A caller that swaps two
     * arguments of the same type, such as two TextViews, gets mismatched fields without any error.
     */
    protected LiveVideoBarRefBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     TextView enterFullscreen,
                                     TextView fileDirectory,
                                     ImageButton liveVideoBarEnableAudio,
                                     ImageButton liveVideoBarRecord,
                                     ImageButton liveVideoBarTakePicture,
                                     TextView streamBps) {
        super(_bindingComponent, _root, _localFieldCount);
        this.enterFullscreen = enterFullscreen;
        this.fileDirectory = fileDirectory;
        this.liveVideoBarEnableAudio = liveVideoBarEnableAudio;
        this.liveVideoBarRecord = liveVideoBarRecord;
        this.liveVideoBarTakePicture = liveVideoBarTakePicture;
        this.streamBps = streamBps;
    }
    public final TextView enterFullscreen;
    public final TextView fileDirectory;
    public final ImageButton liveVideoBarEnableAudio;
    public final ImageButton liveVideoBarRecord;
    public final ImageButton liveVideoBarTakePicture;
    public final TextView streamBps;
    @NonNull
    public static LiveVideoBarRefBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; attachToRoot decides whether the view is added to root or
        // only takes layout parameters from it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LiveVideoBarRefBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (LiveVideoBarRefBinding)ViewDataBinding.inflateInternal(inflater, R.layout.live_video_bar_ref, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LiveVideoBarRefBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LiveVideoBarRefBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent is given, so the bar view comes back detached.
        return (LiveVideoBarRefBinding)ViewDataBinding.inflateInternal(inflater, R.layout.live_video_bar_ref, null, false, bindingComponent);
    }
    @NonNull
    public static LiveVideoBarRefBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LiveVideoBarRefBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Wraps an existing view from this layout instead of inflating a new one.
        return (LiveVideoBarRefBinding)bind(bindingComponent, view, R.layout.live_video_bar_ref);
    }
}
