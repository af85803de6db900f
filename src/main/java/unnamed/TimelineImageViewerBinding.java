/*
 * Data-binding base for the timeline image viewer layout: it holds typed references to the
 * layout's views plus a bindable fragment variable, and offers static bind and inflate factories.
 * Every factory ends in ViewDataBinding's bind or inflateInternal with
 * R.layout.timeline_image_viewer and casts the result to this type. The overloads without a
 * component pass DataBindingUtil's default component. setFragment is abstract, so a concrete
 * subclass supplies how the variable is stored and applied.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;
import com.raltetix.remotemeeting.application.ui.timeline.timelineImageView.CustomViewPager;
import com.raltetix.remotemeeting.application.ui.timeline.timelineImageView.TimelineImageViewerFragment;
import com.raltetix.remotemeeting.application.ui.views.TitleHeaderView;

public abstract class TimelineImageViewerBinding extends ViewDataBinding {

    /**
     * Backing field for the bindable variable; getFragment returns it, and it stays null until a
     * value is stored.
     */
    @Bindable
    protected TimelineImageViewerFragment fragment;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final TitleHeaderView titleHeader;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final CustomViewPager viewPager;

    @NonNull
    public final View headerDivider;

    @NonNull
    public final NotoSansTextView pageCountText;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final LinearLayout bottomBar;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final NotoSansTextView dateText;

    @NonNull
    public final LinearLayout toolbar;

    @NonNull
    public final ImageButton shareButton;

    @NonNull
    public final NotoSansTextView nameText;

    /**
     * Views are passed in parameter order, not field order: container comes after bottomDivider,
     * so a caller passing them in declaration order would wire the wrong views.
     */
    protected TimelineImageViewerBinding(Object _bindingComponent, View _root, int _localFieldCount, TitleHeaderView titleHeader, ImageView imageView, CustomViewPager viewPager, View headerDivider, NotoSansTextView pageCountText, View bottomDivider, FrameLayout container, LinearLayout bottomBar, ImageButton backButton, NotoSansTextView dateText, LinearLayout toolbar, ImageButton shareButton, NotoSansTextView nameText) {
        // The super call must come first and receives the binding component, the root view and the
        // count of local observable fields.
        super(_bindingComponent, _root, _localFieldCount);

        this.titleHeader = titleHeader;
        this.imageView = imageView;
        this.viewPager = viewPager;
        this.headerDivider = headerDivider;
        this.pageCountText = pageCountText;
        this.bottomDivider = bottomDivider;
        this.container = container;

        this.bottomBar = bottomBar;
        this.backButton = backButton;
        this.dateText = dateText;

        this.toolbar = toolbar;
        this.shareButton = shareButton;
        this.nameText = nameText;
    }

    @Nullable
    public TimelineImageViewerFragment getFragment() {
        return fragment;
    }

    public abstract void setFragment(@Nullable TimelineImageViewerFragment fragment);

    /**
     * Uses the component registered with DataBindingUtil, which is null when none has been set.
     */
    public static TimelineImageViewerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TimelineImageViewerBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the binding created for this view belongs to the timeline image viewer
        // layout.
        return (TimelineImageViewerBinding) bind(component, view, R.layout.timeline_image_viewer);
    }

    @NonNull
    public static TimelineImageViewerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TimelineImageViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TimelineImageViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (TimelineImageViewerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.timeline_image_viewer, null, false, component);
    }

    @NonNull
    @Deprecated
    public static TimelineImageViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // A non-null root with attachToRoot false still lets the parent supply layout parameters
        // without the view being added to it.
        return (TimelineImageViewerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.timeline_image_viewer, root, attachToRoot, component);
    }

}
