/*
 * Binding base for the fragment_image layout, exposing its single gallery ImageView as a final
 * field. Every static factory resolves to inflateInternal or bind with R.layout.fragment_image.
 * The overloads without a component supply DataBindingUtil.getDefaultComponent().
 */
package fensaro.xqsmanager.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import fensaro.xqsmanager.R;

@SuppressWarnings("unchecked")
public abstract class FragmentImageBinding extends ViewDataBinding {

    protected FragmentImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   ImageView galleryImageView) {
        super(_bindingComponent, _root, _localFieldCount);
        // The view is fixed at construction and cannot be swapped later.
        this.galleryImageView = galleryImageView;
    }
    public final ImageView galleryImageView;
    @NonNull
    public static FragmentImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the inflated view is added to root or only takes layout
        // parameters from it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (FragmentImageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_image, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent, so the view is returned detached and without layout parameters
        // from a container.
        return (FragmentImageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_image, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentImageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentImageBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds to a view already inflated from this layout rather than creating one.
        return (FragmentImageBinding)bind(bindingComponent, view, R.layout.fragment_image);
    }
}
