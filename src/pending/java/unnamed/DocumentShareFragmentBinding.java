package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;
import com.raltetix.remotemeeting.application.ui.documentviews.documentshare.viewmodel.DocumentShareViewModel;
import com.raltetix.remotemeeting.application.ui.home.view.RecyclerViewEx;
import com.raltetix.remotemeeting.application.ui.views.HeaderView;

/**
 * Binding for document_share_fragment_layout. A concrete subclass supplies setViewModel, and the
 * fields hold the views found in that layout.
 */
public abstract class DocumentShareFragmentBinding extends ViewDataBinding {
    @NonNull2
    public final LinearLayout documentLayout;
    @NonNull2
    public final Guideline topGuideline;
    @NonNull2
    public final NotoSansTextView titleText;
    @NonNull2
    public final HeaderView header;
    @NonNull2
    public final RecyclerViewEx documentList;
    @NonNull2
    public final Guideline bottomGuideline;
    @NonNull2
    public final View divider;
    @NonNull2
    public final RelativeLayout rootLayout;
    /**
     * The view model may be null, so getViewModel returns null until one is set.
     */
    @lp
    protected DocumentShareViewModel viewModel;

    protected DocumentShareFragmentBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout documentLayout, Guideline topGuideline, NotoSansTextView titleText, HeaderView header, RecyclerViewEx documentList, Guideline bottomGuideline, View divider, RelativeLayout rootLayout) {
        // localFieldCount is passed through unchanged to ViewDataBinding.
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

    public abstract void setViewModel(@g34 DocumentShareViewModel viewModel);

    @g34
    public DocumentShareViewModel getViewModel() {
        return this.viewModel;
    }

    public static DocumentShareFragmentBinding bind(@NonNull2 View view) {
        // Delegates to the two-argument form, using the value from androidx.databinding.e.i().
        return bind(view, androidx.databinding.e.i());
    }

    @Deprecated
    public static DocumentShareFragmentBinding bind(@NonNull2 View view, @g34 Object obj) {
        // The result is cast to this class, so view must belong to document_share_fragment_layout.
        return (DocumentShareFragmentBinding) ViewDataBinding.o(obj, view, R.layout.document_share_fragment_layout);
    }

    @NonNull2
    public static DocumentShareFragmentBinding inflate(@NonNull2 LayoutInflater layoutInflater) {
        return inflate(layoutInflater, androidx.databinding.e.i());
    }

    @NonNull2
    public static DocumentShareFragmentBinding inflate(@NonNull2 LayoutInflater layoutInflater, @g34 ViewGroup viewGroup, boolean attachToParent) {
        // The deprecated four-argument form does the work, with androidx.databinding.e.i() as its
        // last argument.
        return inflate(layoutInflater, viewGroup, attachToParent, androidx.databinding.e.i());
    }

    @Deprecated
    @NonNull2
    public static DocumentShareFragmentBinding inflate(@NonNull2 LayoutInflater layoutInflater, @g34 ViewGroup viewGroup, boolean attachToParent, @g34 Object obj) {
        // Unlike the view-binding classes, attaching to viewGroup is left to ViewDataBinding.Z
        // through attachToParent.
        return (DocumentShareFragmentBinding) ViewDataBinding.Z(layoutInflater, R.layout.document_share_fragment_layout, viewGroup, attachToParent, obj);
    }

    @Deprecated
    @NonNull2
    public static DocumentShareFragmentBinding inflate(@NonNull2 LayoutInflater layoutInflater, @g34 Object obj) {
        // With a null parent and false, the inflated root is never attached to any parent.
        return (DocumentShareFragmentBinding) ViewDataBinding.Z(layoutInflater, R.layout.document_share_fragment_layout, null, false, obj);
    }
}
