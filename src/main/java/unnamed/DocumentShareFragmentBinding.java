/*
 * Data-binding class for the document share fragment layout. It holds final references to eight
 * views and a bindable view model. Its static bind and inflate helpers all end in
 * ViewDataBinding.bind or ViewDataBinding.inflateInternal with
 * R.layout.document_share_fragment_layout, and cast the result to this type. The non-deprecated
 * helpers supply DataBindingUtil.getDefaultComponent(), while the deprecated ones take the
 * component as an argument. A concrete subclass must implement setViewModel.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.Guideline;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;
import com.raltetix.remotemeeting.application.ui.documentviews.documentshare.viewmodel.DocumentShareViewModel;
import com.raltetix.remotemeeting.application.ui.home.view.RecyclerViewEx;
import com.raltetix.remotemeeting.application.ui.views.HeaderView;

public abstract class DocumentShareFragmentBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout documentLayout;
    @NonNull
    public final Guideline topGuideline;
    @NonNull
    public final NotoSansTextView titleText;
    @NonNull
    public final HeaderView header;
    @NonNull
    public final RecyclerViewEx documentList;
    @NonNull
    public final Guideline bottomGuideline;
    @NonNull
    public final View divider;
    @NonNull
    public final RelativeLayout rootLayout;
    /**
     * Read directly by getViewModel; it starts out null because this constructor does not assign
     * it.
     */
    @Bindable
    protected DocumentShareViewModel viewModel;

    /**
     * Stores the views the subclass located in the inflated layout; bindingComponent, root and
     * localFieldCount go unchanged to ViewDataBinding.
     */
    protected DocumentShareFragmentBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout documentLayout, Guideline topGuideline, NotoSansTextView titleText, HeaderView header, RecyclerViewEx documentList, Guideline bottomGuideline, View divider, RelativeLayout rootLayout) {
        super(bindingComponent, root, localFieldCount);
        this.documentLayout = documentLayout;
        this.topGuideline = topGuideline;
        this.titleText = titleText;
        this.header = header;
        this.documentList = documentList;
        this.bottomGuideline = bottomGuideline;
        this.divider = divider;
        this.rootLayout = rootLayout;
    }

    /**
     * Abstract, so the layout-specific subclass decides how a new view model, or null, is stored
     * and applied to the views.
     */
    public abstract void setViewModel(@Nullable DocumentShareViewModel viewModel);

    @Nullable
    public DocumentShareViewModel getViewModel() {
        return this.viewModel;
    }

    public static DocumentShareFragmentBinding bind(@NonNull View view) {
        // Delegates to the two-argument form, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DocumentShareFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells ViewDataBinding which binding to create for the view, and the result
        // is cast to this type.
        return (DocumentShareFragmentBinding) ViewDataBinding.bind(component, view, R.layout.document_share_fragment_layout);
    }

    @NonNull
    public static DocumentShareFragmentBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Unlike the three-argument form, this one inflates with no parent and no attachment,
        // through the deprecated two-argument form.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DocumentShareFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The deprecated four-argument form does the work, with DataBindingUtil.getDefaultComponent() as its
        // last argument.
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DocumentShareFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
        // attachToParent is passed through, so with true the inflated root is added to viewGroup.
        return (DocumentShareFragmentBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.document_share_fragment_layout, viewGroup, attachToParent, component);
    }

    @Deprecated
    @NonNull
    public static DocumentShareFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        // The parent is fixed to null and attach to false, so the returned binding's root has no
        // parent.
        return (DocumentShareFragmentBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.document_share_fragment_layout, null, false, component);
    }
}
