/*
 * Declares the typed view handles and the two bindable variables for the drawing_menu layout, and
 * leaves the variable setters to a concrete subclass. The protected constructor receives every
 * view from that subclass and stores each one in a final field, so a handle never changes for the
 * life of the binding. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.drawing_menu. The
 * non-deprecated overloads only supply DataBindingUtil's default component. The getters return
 * whatever the subclass setters last stored.
 */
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
 * Abstract, so any binding returned by inflate or bind is a subclass instance that supplies the
 * setter bodies; this class fixes the public fields and accessors callers use.
 */
public abstract class DrawingMenuBinding extends ViewDataBinding {

    /**
     * Backing field for getDrawingMenu; it starts as null and is written by the subclass's
     * setDrawingMenu.
     */
    @Bindable
    protected DrawingMenu drawingMenu;

    /**
     * Backing field for getDrawingMenuViewModel; it starts as null and is written by the
     * subclass's setDrawingMenuViewModel.
     */
    @Bindable
    protected DrawingMenuViewModel drawingMenuViewModel;
    /**
     * Each view field below is assigned exactly once in the constructor from the argument of the
     * same name, so it holds whatever view the subclass passed in.
     */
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
    /**
     * The only handle marked Nullable, so callers must check it for null before use, unlike the
     * NonNull views above.
     */
    @Nullable
    public final View tooltipAnchor;

    /**
     * _localFieldCount goes straight to ViewDataBinding as the number of observable fields the
     * subclass tracks; the view arguments are assigned by position, so a subclass must pass them
     * in exactly this order.
     */
    protected DrawingMenuBinding(Object _bindingComponent, View _root,
                                 int _localFieldCount, FrameLayout toolOptionButton, View colorButton1, View colorButton2,
                                 View colorButton3, View colorButton4, View colorButton5, View colorButton6, View colorButton7,
                                 ImageButton qCmdButton, ImageButton drawingToolButton,
                                 ImageButton nextButton, ImageButton optionsButton, View toolOptionIcon,
                                 ImageButton eraserButton, ImageButton drawingButton,
                                 LinearLayout writeToolSet, ImageButton cursorButton,
                                 ImageButton collapseButton, ImageButton currentToolIcon,
                                 LinearLayout qCmdLayout, ImageButton expandButton,
                                 ConstraintLayout menuContainer, LinearLayout defaultLayout,
                                 ImageButton pointerButton, FrameLayout qCmdIndicator,
                                 FrameLayout drawingToolIndicator, ImageButton prevButton, View tooltipAnchor) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolOptionButton = toolOptionButton;
        this.colorButton1 = colorButton1;
        this.colorButton2 = colorButton2;
        this.colorButton3 = colorButton3;
        this.colorButton4 = colorButton4;
        this.colorButton5 = colorButton5;
        this.colorButton6 = colorButton6;
        this.colorButton7 = colorButton7;
        this.qCmdButton = qCmdButton;
        this.drawingToolButton = drawingToolButton;
        this.nextButton = nextButton;
        this.optionsButton = optionsButton;
        this.toolOptionIcon = toolOptionIcon;
        this.eraserButton = eraserButton;
        this.drawingButton = drawingButton;
        this.writeToolSet = writeToolSet;
        this.cursorButton = cursorButton;
        this.collapseButton = collapseButton;
        this.currentToolIcon = currentToolIcon;
        this.qCmdLayout = qCmdLayout;
        this.expandButton = expandButton;
        this.menuContainer = menuContainer;
        this.defaultLayout = defaultLayout;
        this.pointerButton = pointerButton;
        this.qCmdIndicator = qCmdIndicator;
        this.drawingToolIndicator = drawingToolIndicator;
        this.prevButton = prevButton;
        this.tooltipAnchor = tooltipAnchor;
    }

    /**
     * Setting a variable goes through the subclass implementation. Assigning drawingMenu directly
     * bypasses it.
     */
    public abstract void setDrawingMenu(@Nullable DrawingMenu drawingMenu);

    /**
     * Reads the field with no side effects, so it returns null until setDrawingMenu has stored a
     * value.
     */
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
     * Uses the default component; when attachToRoot is true, the inflated drawing_menu root is
     * added to root.
     */
    @NonNull
    public static DrawingMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add the binding's root
     * view to a hierarchy itself.
     */
    @NonNull
    public static DrawingMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Expects a view that was inflated from drawing_menu and binds it with the default component.
     */
    public static DrawingMenuBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DrawingMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // This overload does the actual inflation for the three-argument form, with the layout id
        // fixed to drawing_menu.
        return ViewDataBinding.inflateInternal(inflater, R.layout.drawing_menu, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static DrawingMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.drawing_menu, null, false, component);
    }

    @Deprecated
    public static DrawingMenuBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast narrows the generic binding that ViewDataBinding.bind returns for the
        // drawing_menu layout id.
        return (DrawingMenuBinding) ViewDataBinding.bind(component, view, R.layout.drawing_menu);
    }
}
