/*
 * Data-binding class for the document viewer layout that only maps the web view and three
 * frame-layout holders out of the view tree. It declares no variables and observes no fields, so a
 * rebind does nothing except clear the pending flag.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.documentviews.viewer.DocumentWebView;

public class DocumentViewBinding extends DocumentViewBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags;

    static {
        sIncludes = null;

        // These ids fill slots 1 to 4. Slot 0 is the root, which gives the five slots passed to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.document_view, 1);
        sViewsWithIds.put(R.id.drawing_view_holder, 2);
        sViewsWithIds.put(R.id.laser_pointer_view_holder, 3);
        sViewsWithIds.put(R.id.drawing_menu_fragment_layout, 4);
    }

    public DocumentViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DocumentViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed fields, so onFieldChange never has a change to report.
        super(bindingComponent, root, 0
                , (DocumentWebView) bindings[1]
                , (FrameLayout) bindings[4]
                , (FrameLayout) bindings[2]
                , (FrameLayout) bindings[3]
        );
        this.mDirtyFlags = -1L;
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag. It stays set from construction until the first
            // executeBindings, so hasPendingBindings reports true until then.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected void executeBindings() {
        // With nothing to bind, the pass only marks the binding clean.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
