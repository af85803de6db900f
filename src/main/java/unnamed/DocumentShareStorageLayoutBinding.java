/*
 * Holds the document-storage screen's views, found by id, and pushes the header callback into the
 * header view. setHeaderCallback sets the single dirty bit and asks for a rebind. executeBindings
 * then clears the bit under the lock and hands the callback to
 * BindingAdapters.setHeaderViewCallback. The view model is only kept for callers to read back and
 * drives no view here.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.views.HeaderView;

/**
 * Binding of R.layout.document_share_storage_layout (the documents to share: header, the list, upload and whiteboard buttons, the upload progress). The header's back goes to headerCallback.
 */
public class DocumentShareStorageLayoutBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to slots 1 to 6 of the bindings array; slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.header_view, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
        sViewsWithIds.put(R.id.add_button, 3);
        sViewsWithIds.put(R.id.white_board_button, 4);
        sViewsWithIds.put(R.id.upload_progress_container, 5);
        sViewsWithIds.put(R.id.upload_progress_bar, 6);
    }

    @NonNull
    public final HeaderView headerView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Button addButton;

    @NonNull
    public final Button whiteBoardButton;

    @NonNull
    public final FrameLayout uploadProgressContainer;

    @NonNull
    public final ProgressBar uploadProgressBar;

    @Nullable
    protected HeaderView.HeaderViewCallback headerCallback;

    @Nullable
    protected DocumentShareStorageViewModel viewModel;

    private long mDirtyFlags = -1L;

    public DocumentShareStorageLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private DocumentShareStorageLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields are observed, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        this.headerView = (HeaderView) bindings[1];
        this.recyclerView = (RecyclerView) bindings[2];
        this.addButton = (Button) bindings[3];
        this.whiteBoardButton = (Button) bindings[4];
        this.uploadProgressContainer = (FrameLayout) bindings[5];
        this.uploadProgressBar = (ProgressBar) bindings[6];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets the only dirty bit, so the first binding pass applies any header callback already
        // set.
        invalidateAll();
    }

    public void setHeaderCallback(@Nullable HeaderView.HeaderViewCallback headerCallback) {
        this.headerCallback = headerCallback;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Nullable
    public HeaderView.HeaderViewCallback getHeaderCallback() {
        return headerCallback;
    }

    /**
     * Only stores the view model: it sets no dirty bit and requests no rebind, and executeBindings
     * does not read it.
     */
    public void setViewModel(@Nullable DocumentShareStorageViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Nullable
    public DocumentShareStorageViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Dispatch goes by the object's type and ignores variableId. A null variable matches
        // neither type, so it returns false and nothing is set.
        if (variable instanceof HeaderView.HeaderViewCallback) {
            setHeaderCallback((HeaderView.HeaderViewCallback) variable);
            return true;
        }
        if (variable instanceof DocumentShareStorageViewModel) {
            setViewModel((DocumentShareStorageViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The bit is copied and cleared under the lock, so a callback set during binding
            // triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Example: setHeaderCallback(null) after a callback was set dirties the bit and requests a
        // rebind. The null check then skips the adapter, so the header keeps its earlier callback.
        if (dirtyFlags != 0 && headerCallback != null) {
            BindingAdapters.setHeaderViewCallback(headerView, headerCallback);
        }
    }
}
