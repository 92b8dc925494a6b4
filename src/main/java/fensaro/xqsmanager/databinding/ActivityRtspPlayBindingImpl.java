/*
 * Concrete binding for activity_rtsp_play. It maps the inflated views into a five-slot array,
 * casts the slots into the base-class fields and tracks pending work in a dirty-flag word. Its
 * only observed child is the included live video bar, so invalidation, pending-binding checks,
 * lifecycle owner and execution all pass on to that child.
 */
package fensaro.xqsmanager.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import fensaro.xqsmanager.BR;
import fensaro.xqsmanager.R;

public class ActivityRtspPlayBindingImpl extends ActivityRtspPlayBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots: 0 is the root LinearLayout, 1 the included bar, and 2 to 4 the views listed
        // by id below; the count must equal the 5 passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"live_video_bar_ref"},
            new int[] {1},
            new int[] {R.layout.live_video_bar_ref});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.render_holder, 2);
        sViewsWithIds.put(R.id.player_container, 3);
        sViewsWithIds.put(R.id.msg_txt, 4);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityRtspPlayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills the array by these slot numbers.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityRtspPlayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves local id 0 for the bar, which onFieldChange routes; the
        // casts must follow the slot numbers set in the static block.
        super(bindingComponent, root, 1
            , (LiveVideoBarRefBinding) bindings[1]
            , (TextView) bindings[4]
            , (LinearLayout) bindings[3]
            , (FrameLayout) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full rebind; the field starts with all bits set, and this call
                // at the end of the constructor leaves it at 0x2.
                mDirtyFlags = 0x2L;
        }
        liveVideoBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (liveVideoBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout declares no variables, so every id is accepted and ignored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        liveVideoBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLiveVideoBar((LiveVideoBarRefBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLiveVideoBar(LiveVideoBarRefBinding LiveVideoBar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x1 records that the bar changed; executeBindings later clears it.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before the child executes, so a change that arrives
            // during execution sets a fresh bit instead of being lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(liveVideoBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): liveVideoBar
        flag 1 (0x2L): null
        flag mapping end
    */
}
