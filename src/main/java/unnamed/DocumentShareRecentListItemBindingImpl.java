/*
 * Keeps a recent-document row in step with its data. Setting the handler or the view model, or a
 * change in the view model's selected-document LiveData, sets a dirty bit and asks for a rebind.
 * executeBindings then takes the bits once under the lock and redraws the row through
 * BindingAdapters. The click listener is created once and is attached to the root only on a full
 * invalidation. onClick reads the current handler and view model at tap time.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;
import com.raltetix.remotemeeting.application.ui.documentviews.documentshare.viewmodel.DocumentShareViewModel;

/**
 * The binding that the root mapper builds for document_share_recent_list_item (a row of the recent
 * documents): the document's name, icon and share state from the row's upload task and the view
 * model's selected document; a tap on the row hands the document to the view model.
 */
public class DocumentShareRecentListItemBindingImpl extends DocumentShareRecentListItemBinding implements ClickCallback.ClickCallbackListener {
    /**
     * Maps the layout's view ids to slots 1 to 4 of the bindings array; slot 0 is the root
     * ViewGroup.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ViewGroup mboundView0;
    @NonNull
    private final View.OnClickListener mCallback1;
    // bit 0: selected document, bit 1: handler, bit 2: view model, bit 3: invalidate all
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.arrow_image, 1);
        sViewsWithIds.put(R.id.date_view, 2);
        sViewsWithIds.put(R.id.icon_image, 3);
        sViewsWithIds.put(R.id.title_view, 4);
    }

    public DocumentShareRecentListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private DocumentShareRecentListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 is the selected-document LiveData that executeBindings
        // registers.
        super(bindingComponent, root, 1, (AppCompatImageView) bindings[1], (NotoSansTextView) bindings[2],
                (AppCompatImageView) bindings[3], (NotoSansTextView) bindings[4]);
        this.mboundView0 = (ViewGroup) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Source id 1 routes taps on the root to onClick.
        this.mCallback1 = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 3 (invalidate all) is inside the 0xd mask, so the next pass registers the
            // LiveData again and attaches the click listener.
            mDirtyFlags = 8L;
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
        // 10 is the variable id of "item", 20 that of "viewModel".
        if (variableId == 10) {
            setHandler((UploadTask) variable);
        } else if (variableId == 20) {
            setViewModel((DocumentShareViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setHandler(@Nullable UploadTask handler) {
        this.handler = handler;
        synchronized (this) {
            // Bit 1 lies outside the 0xd mask, so a handler change alone does not fetch or
            // register the selected-document LiveData again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable DocumentShareViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a change of the registered LiveData (local field 0) counts; returning true makes
        // the base class schedule a rebind.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // A tap with no view model or no document does nothing.
        DocumentShareViewModel viewModelVar = this.viewModel;
        UploadTask handlerVar = this.handler;
        if (viewModelVar != null && handlerVar != null) {
            viewModelVar.onDocumentClick(handlerVar);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The bits are copied and cleared under the lock, so changes that arrive during
            // binding set fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DocumentShareViewModel viewModelVar = this.viewModel;
        UploadTask handlerVar = this.handler;
        LiveData<UploadTask> selectedLiveData = null;
        UploadTask selected = null;
        // The mask 0xd covers bits 0, 2 and 3. With a null view model, null is registered, which
        // drops any earlier LiveData.
        if ((0xdL & dirtyFlags) != 0) {
            if (viewModelVar != null) {
                selectedLiveData = viewModelVar.getSelectedDocument();
            }
            updateLiveDataRegistration(0, selectedLiveData);
        }
        // Example: a handler-only change leaves dirty at 0x2, and 0x2 & 0xd is 0, so
        // selectedLiveData stays null and the adapters below get a null selected document.
        if (selectedLiveData != null) {
            selected = selectedLiveData.getValue();
        }
        if ((8L & dirtyFlags) != 0) {
            this.mboundView0.setOnClickListener(this.mCallback1);
        }
        // With a null handler, no view is updated, and the row keeps what it last showed.
        if (handlerVar != null) {
            BindingAdapters.setDocumentItemText(this.titleView, handlerVar);
            BindingAdapters.setDocumentItemIcon(this.iconImage, handlerVar);
            BindingAdapters.setDocumentShareSelected(this.mboundView0, handlerVar, selected);
            BindingAdapters.setDocumentShareIcon(this.arrowImage, handlerVar, selected);
            BindingAdapters.setDocumentShareUser(this.dateView, handlerVar, selected);
        }
    }
}
