/*
 * Data-binding class for the document share screen that binds a DocumentShareViewModel to the
 * header, a whiteboard row and a document layout, and forwards their clicks to the view model. A
 * new view model, a change in its selected-document LiveData or a full invalidation each set a bit
 * in mDirtyFlags. After requestRebind, executeBindings takes and clears those bits under the lock
 * and updates only the views that depend on them.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;
import com.raltetix.remotemeeting.application.ui.documentviews.documentshare.viewmodel.DocumentShareViewModel;
import com.raltetix.remotemeeting.application.ui.home.view.RecyclerViewEx;
import com.raltetix.remotemeeting.application.ui.views.HeaderView;

public class DocumentShareBinding extends DocumentShareFragmentBinding implements ClickCallback.ClickCallbackListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback3;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView2;
    // bit 0: view model data, bit 1: view model, bit 2: invalidate all
    private long mDirtyFlags;

    static {
        sIncludes = null;

        // Views found by id fill binding slots 4 to 9. Slots 0 to 3 hold the root and the tagged
        // views read in the private constructor, which makes ten slots in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.document_share_white_board_border_line, 4);
        sViewsWithIds.put(R.id.document_share_start_guide_line, 5);
        sViewsWithIds.put(R.id.document_share_end_guide_line, 6);
        sViewsWithIds.put(R.id.document_share_guide_text, 7);
        sViewsWithIds.put(R.id.document_share_list, 8);
        sViewsWithIds.put(R.id.progcircle_layout, 9);
    }

    public DocumentShareBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private DocumentShareBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields: the selected-document LiveData, registered under
        // local id 0.
        super(bindingComponent, root, 1
                , (LinearLayout) bindings[3]
                , (Guideline) bindings[6]
                , (NotoSansTextView) bindings[7]
                , (HeaderView) bindings[1]
                , (RecyclerViewEx) bindings[8]
                , (Guideline) bindings[5]
                , (View) bindings[4]
                , (RelativeLayout) bindings[9]
        );
        // With every bit set, hasPendingBindings reports true until invalidateAll below narrows
        // the flags to the invalidate-all bit.
        this.mDirtyFlags = -1L;
        // Clearing the tags removes the markers that mapBindings used to find these views.
        this.documentLayout.setTag(null);
        this.header.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // The ids 1 and 2 come back as sourceId in onClick, which is how the whiteboard row is
        // told apart from the document layout.
        this.mCallback2 = new ClickCallback(this, 1);
        this.mCallback3 = new ClickCallback(this, 2);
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
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local id 0 is the LiveData that executeBindings registers, so each update to it
                // marks bit 0 dirty.
                return onChangeViewModelData((LiveData<UploadTask>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelData(LiveData<UploadTask> ViewModelData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            // Id 2 belongs to the listener on documentLayout and id 1 to the one on mboundView2.
            // When there is no view model, the click is ignored.
            case 2: {
                DocumentShareViewModel viewModelVar = this.viewModel;
                if (viewModelVar != null) {
                    viewModelVar.onDocumentAddClicked();
                    return;
                }
                return;
            }
            case 1: {
                DocumentShareViewModel viewModelVar = this.viewModel;
                if (viewModelVar != null) {
                    viewModelVar.onAddLimitReached();
                }
                return;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // 22 is the same id that setViewModel announces through notifyPropertyChanged. Any
            // other id is rejected with false.
            case 22:
                setViewModel((DocumentShareViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable DocumentShareViewModel Variable) {
        this.viewModel = Variable;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and then clearing the flags inside the lock means any change that arrives
            // during this pass marks new work for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DocumentShareViewModel viewModelVar = this.viewModel;
        LiveData<UploadTask> androidXLiveDataTViewModelVar = null;
        UploadTask recentDocumentItemViewModelGetValueViewModelVar = null;
        HeaderView.HeaderViewCallback documentShareViewModelVarGetHeaderModelViewModelVar = null;
        // Mask 7 matches any of the three bits. Example: if only the LiveData value changed, the
        // flags are 1, so the LiveData is read again and the whiteboard state is updated, while
        // the header (mask 6) and the click listeners (mask 4) are left alone.
        if ((7 & dirtyFlags) != 0) {
            if (viewModelVar != null) {
                androidXLiveDataTViewModelVar = viewModelVar.getSelectedDocument();
            }
            // Registering again, even with null, moves the observer onto the current view model's
            // LiveData when the view model is replaced.
            updateLiveDataRegistration(0, androidXLiveDataTViewModelVar);
            if (androidXLiveDataTViewModelVar != null) {
                recentDocumentItemViewModelGetValueViewModelVar = androidXLiveDataTViewModelVar.getValue();
            }
            if ((6 & dirtyFlags) != 0) {
                if (viewModelVar != null) {
                    documentShareViewModelVarGetHeaderModelViewModelVar = viewModelVar.getHeaderModel();
                }
            }
        }
        // Only a full invalidation sets the click listeners, because the listener objects never
        // change.
        if ((4 & dirtyFlags) != 0) {
            this.documentLayout.setOnClickListener(this.mCallback3);
            this.mboundView2.setOnClickListener(this.mCallback2);
        }
        if ((6 & dirtyFlags) != 0) {
            BindingAdapters.setHeaderViewCallback(this.header, documentShareViewModelVarGetHeaderModelViewModelVar);
        }
        if ((7 & dirtyFlags) != 0) {
            BindingAdapters.setWhiteBoardSelected(this.mboundView2, recentDocumentItemViewModelGetValueViewModelVar);
        }
    }

}
