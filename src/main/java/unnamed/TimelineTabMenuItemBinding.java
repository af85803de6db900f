/*
 * Data-binding class for the timeline tab menu item layout that exposes its title text view. Every
 * static inflate and bind entry point ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with that layout resource, and the result is cast to this type. The shorter
 * overloads supply DataBindingUtil's default component.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;

public abstract class TimelineTabMenuItemBinding extends ViewDataBinding {
    @NonNull
    public final NotoSansTextView title;

    protected TimelineTabMenuItemBinding(Object bindingComponent, View view, int localFieldCount, NotoSansTextView title) {
        super(bindingComponent, view, localFieldCount);
        this.title = title;
    }

    @NonNull
    public static TimelineTabMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the two-argument overload, so the view is inflated with no parent and is
        // not attached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TimelineTabMenuItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // When attachToParent is true the root is added to viewGroup; viewGroup also provides the
        // layout params for the inflated root.
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TimelineTabMenuItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object bindingComponent) {
        return (TimelineTabMenuItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.timeline_tab_menu_item, viewGroup, attachToParent, bindingComponent);
    }

    /**
     * The view must be the root of an already inflated timeline_tab_menu_item layout.
     */
    public static TimelineTabMenuItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TimelineTabMenuItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (TimelineTabMenuItemBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.timeline_tab_menu_item);
    }

    @Deprecated
    @NonNull
    public static TimelineTabMenuItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object bindingComponent) {
        // With a null parent and no attachment, the root comes back detached, and the layout
        // attributes on its XML root are not applied.
        return (TimelineTabMenuItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.timeline_tab_menu_item, null, false, bindingComponent);
    }
}
