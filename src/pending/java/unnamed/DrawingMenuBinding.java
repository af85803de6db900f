package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.documentviews.drawing.DrawingMenu;
import com.raltetix.remotemeeting.application.ui.documentviews.drawing.DrawingMenuViewModel;

/**
 * Data-binding class for R.layout.drawing_menu. It is abstract: inflate and bind return a concrete
 * subclass, which implements the two setters.
 */
public abstract class DrawingMenuBinding extends ViewDataBinding {

    /**
     * Backing fields for the two layout variables. The getters return them as stored.
     */
    @Bindable
    protected DrawingMenu mDrawingMenu;

    @Bindable
    protected DrawingMenuViewModel mDrawingMenuViewModel;
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final View view1;
    @NonNull
    public final View view2;
    @NonNull
    public final View view3;
    @NonNull
    public final View view4;
    @NonNull
    public final View view5;
    @NonNull
    public final View view6;
    @NonNull
    public final View view7;
    @NonNull
    public final ImageButton imageButton1;
    @NonNull
    public final ImageButton imageButton2;
    @NonNull
    public final ImageButton imageButton3;
    @NonNull
    public final ImageButton imageButton4;
    @NonNull
    public final View view8;
    @NonNull
    public final ImageButton imageButton5;
    @NonNull
    public final ImageButton imageButton6;
    @NonNull
    public final LinearLayout linearLayout1;
    @NonNull
    public final ImageButton imageButton7;
    @NonNull
    public final ImageButton imageButton8;
    @NonNull
    public final ImageButton imageButton9;
    @NonNull
    public final LinearLayout linearLayout2;
    @NonNull
    public final ImageButton imageButton10;
    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final LinearLayout linearLayout3;
    @NonNull
    public final ImageButton imageButton11;
    @NonNull
    public final FrameLayout frameLayout1;
    @NonNull
    public final FrameLayout frameLayout2;
    @NonNull
    public final ImageButton imageButton12;
    @Nullable
    public final View view9;

    protected DrawingMenuBinding(Object _bindingComponent, View _root,
                                 int _localFieldCount, FrameLayout rootLayout, View view1, View view2,
                                 View view3, View view4, View view5, View view6, View view7,
                                 ImageButton imageButton1, ImageButton imageButton2,
                                 ImageButton imageButton3, ImageButton imageButton4, View view8,
                                 ImageButton imageButton5, ImageButton imageButton6,
                                 LinearLayout linearLayout1, ImageButton imageButton7,
                                 ImageButton imageButton8, ImageButton imageButton9,
                                 LinearLayout linearLayout2, ImageButton imageButton10,
                                 ConstraintLayout constraintLayout, LinearLayout linearLayout3,
                                 ImageButton imageButton11, FrameLayout frameLayout1,
                                 FrameLayout frameLayout2, ImageButton imageButton12, View view9) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.view1 = view1;
        this.view2 = view2;
        this.view3 = view3;
        this.view4 = view4;
        this.view5 = view5;
        this.view6 = view6;
        this.view7 = view7;
        this.imageButton1 = imageButton1;
        this.imageButton2 = imageButton2;
        this.imageButton3 = imageButton3;
        this.imageButton4 = imageButton4;
        this.view8 = view8;
        this.imageButton5 = imageButton5;
        this.imageButton6 = imageButton6;
        this.linearLayout1 = linearLayout1;
        this.imageButton7 = imageButton7;
        this.imageButton8 = imageButton8;
        this.imageButton9 = imageButton9;
        this.linearLayout2 = linearLayout2;
        this.imageButton10 = imageButton10;
        this.constraintLayout = constraintLayout;
        this.linearLayout3 = linearLayout3;
        this.imageButton11 = imageButton11;
        this.frameLayout1 = frameLayout1;
        this.frameLayout2 = frameLayout2;
        this.imageButton12 = imageButton12;
        this.view9 = view9;
    }

    /**
     * Setting a variable goes through the subclass implementation. Assigning mDrawingMenu directly
     * bypasses it.
     */
    public abstract void setDrawingMenu(@Nullable DrawingMenu drawingMenu);

    @Nullable
    public DrawingMenu getDrawingMenu() {
        return mDrawingMenu;
    }

    public abstract void setDrawingMenuViewModel(@Nullable DrawingMenuViewModel drawingMenuViewModel);

    @Nullable
    public DrawingMenuViewModel getDrawingMenuViewModel() {
        return mDrawingMenuViewModel;
    }

    /**
     * The non-deprecated factories differ from the deprecated ones only by passing
     * DataBindingUtil.getDefaultComponent() as the binding component.
     */
    @NonNull
    public static DrawingMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DrawingMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DrawingMenuBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DrawingMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root is still used to build the inflated view's layout params.
        // It is not added to root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.drawing_menu, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static DrawingMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflated without a parent, so the layout params of the XML root are not applied until
        // the view is added somewhere.
        return ViewDataBinding.inflateInternal(inflater, R.layout.drawing_menu, null, false, component);
    }

    @Deprecated
    public static DrawingMenuBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast and the layout id assume the view was inflated from drawing_menu.
        return (DrawingMenuBinding) ViewDataBinding.bind(component, view, R.layout.drawing_menu);
    }
}
