/*
 * Holds the popup layout's child views as final fields, along with the view model variable. A
 * concrete subclass implements setViewModel and the rebinding. The inflate and bind methods each
 * pass this layout's id, and the default binding component unless one is given, on to
 * ViewDataBinding's inflate or bind step.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;
import com.raltetix.remotemeeting.application.ui.home.view.RecyclerViewEx;
import com.raltetix.remotemeeting.application.ui.views.PopupCardView;

/**
 * The data binding of R.layout.{@code select_popup_fragment}: the list popup with its guidelines,
 * card, close text and item list; the view model is its one variable.
 */
public abstract class SelectPopupFragmentBinding extends ViewDataBinding {
    @NonNull
    public final Guideline leftGuideline;

    @NonNull
    public final PopupCardView popupCardView;

    @NonNull
    public final Guideline rightGuideline;

    @NonNull
    public final NotoSansTextView popupTextButton;

    @NonNull
    public final RecyclerViewEx recyclerView;

    @Bindable
    protected PopupViewModel viewModel;

    /**
     * The views arrive already looked up, and _localFieldCount is the number of observable fields
     * that the layout tracks.
     */
    protected SelectPopupFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Guideline leftGuideline, PopupCardView popupCardView, Guideline rightGuideline,
            NotoSansTextView popupTextButton, RecyclerViewEx recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftGuideline = leftGuideline;
        this.popupCardView = popupCardView;
        this.rightGuideline = rightGuideline;
        this.popupTextButton = popupTextButton;
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(@Nullable PopupViewModel viewModel);

    /**
     * Null until a model has been stored in the protected field.
     */
    @Nullable
    public PopupViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static SelectPopupFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component, which is null unless one was set through
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SelectPopupFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the fixed popup layout and returns its binding, typed as this class.
        return ViewDataBinding.<SelectPopupFragmentBinding>inflateInternal(inflater,
                R.layout.select_popup_fragment, root, attachToRoot, component);
    }

    /**
     * Binds a view of this layout that is already inflated, instead of inflating a new one.
     */
    public static SelectPopupFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SelectPopupFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        return (SelectPopupFragmentBinding) bind(component, view, R.layout.select_popup_fragment);
    }
}
