package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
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
    protected DrawingMenu drawingMenu;

    @Bindable
    protected DrawingMenuViewModel drawingMenuViewModel;
    @NonNull
    public final FrameLayout toolOptionButton;
    @NonNull
    public final View colorButton1;
    @NonNull
    public final View colorButton2;
    @NonNull
    public final View colorButton3;
    @NonNull
    public final View colorButton4;
    @NonNull
    public final View colorButton5;
    @NonNull
    public final View colorButton6;
    @NonNull
    public final View colorButton7;
    @NonNull
    public final ImageButton qCmdButton;
    @NonNull
    public final ImageButton drawingToolButton;
    @NonNull
    public final ImageButton nextButton;
    @NonNull
    public final ImageButton optionsButton;
    @NonNull
    public final View toolOptionIcon;
    @NonNull
    public final ImageButton eraserButton;
    @NonNull
    public final ImageButton drawingButton;
    @NonNull
    public final LinearLayout writeToolSet;
    @NonNull
    public final ImageButton cursorButton;
    @NonNull
    public final ImageButton collapseButton;
    @NonNull
    public final ImageButton currentToolIcon;
    @NonNull
    public final LinearLayout qCmdLayout;
    @NonNull
    public final ImageButton expandButton;
    @NonNull
    public final ConstraintLayout menuContainer;
    @NonNull
    public final LinearLayout defaultLayout;
    @NonNull
    public final ImageButton pointerButton;
    @NonNull
    public final FrameLayout qCmdIndicator;
    @NonNull
    public final FrameLayout drawingToolIndicator;
    @NonNull
    public final ImageButton prevButton;
    @Nullable
    public final View tooltipAnchor;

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
        this.toolOptionButton = rootLayout;
        this.colorButton1 = view1;
        this.colorButton2 = view2;
        this.colorButton3 = view3;
        this.colorButton4 = view4;
        this.colorButton5 = view5;
        this.colorButton6 = view6;
        this.colorButton7 = view7;
        this.qCmdButton = imageButton1;
        this.drawingToolButton = imageButton2;
        this.nextButton = imageButton3;
        this.optionsButton = imageButton4;
        this.toolOptionIcon = view8;
        this.eraserButton = imageButton5;
        this.drawingButton = imageButton6;
        this.writeToolSet = linearLayout1;
        this.cursorButton = imageButton7;
        this.collapseButton = imageButton8;
        this.currentToolIcon = imageButton9;
        this.qCmdLayout = linearLayout2;
        this.expandButton = imageButton10;
        this.menuContainer = constraintLayout;
        this.defaultLayout = linearLayout3;
        this.pointerButton = imageButton11;
        this.qCmdIndicator = frameLayout1;
        this.drawingToolIndicator = frameLayout2;
        this.prevButton = imageButton12;
        this.tooltipAnchor = view9;
    }

    /**
     * Setting a variable goes through the subclass implementation. Assigning drawingMenu directly
     * bypasses it.
     */
    public abstract void setDrawingMenu(@Nullable DrawingMenu drawingMenu);

    @Nullable
    public DrawingMenu getDrawingMenu() {
        return drawingMenu;
    }

    public abstract void setDrawingMenuViewModel(@Nullable DrawingMenuViewModel drawingMenuViewModel);

    @Nullable
    public DrawingMenuViewModel getDrawingMenuViewModel() {
        return drawingMenuViewModel;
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
