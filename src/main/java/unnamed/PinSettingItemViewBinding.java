/*
 * Draws one pin-setting row from four inputs and turns pin-button clicks into pin or unpin calls.
 * Each setter stores its value, sets its own bit in mDirtyFlags and asks for a rebind.
 * executeBindings takes and clears the bits under the lock and redraws only the views whose inputs
 * changed. The click handler reads the current item and view model when the click arrives.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;

/**
 * The generated binding of R.layout.pin_setting_item_view: the row shows the participant's name and,
 * while pinned, its pin number; the pin button pins an unpinned participant and unpins a pinned
 * one; the drag handle shows on pinned rows while the list
 * is not searched and more than one participant is pinned.
 */
public class PinSettingItemViewBinding extends PinSettingItemBinding implements ClickCallback.ClickCallbackListener {
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @Nullable
    private final View.OnClickListener mCallback1;
    /**
     * Bits: 0x1 item, 0x2 view model, 0x4 size, 0x8 state, 0x10 full rebind.
     */
    private long mDirtyFlags = -1;

    public PinSettingItemViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0 and the four row views at 1 to 4, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private PinSettingItemViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (NotoSansTextView) bindings[1], (NotoSansTextView) bindings[2],
                (ImageView) bindings[3], (ImageView) bindings[4]);
        ((View) bindings[0]).setTag(null);
        this.nameText.setTag(null);
        this.indexText.setTag(null);
        this.pinButton.setTag(null);
        this.dragHandle.setTag(null);
        setRootTag(root);
        // Callback id 1 routes clicks to onClick below; this row has only one clickable view, so
        // the id is not checked.
        mCallback1 = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the full-rebind bit; every mask in executeBindings includes 0x10, so all
            // views are redrawn.
            mDirtyFlags = 0x10L;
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
        return false;
    }

    @Override
    public void setItem(@Nullable PinnedUser item) {
        mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable PinSettingViewModel viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    public void setSize(@Nullable Integer size) {
        mSize = size;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        super.requestRebind();
    }

    @Override
    public void setState(@Nullable PinSettingViewModel.ViewState state) {
        mState = state;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PinnedUser item = mItem;
        // Example: index 3 gives pinned, the number "3" shown and the button selected; index 0
        // hides the number and unselects the button.
        boolean pinned = item != null && item.getIndex() > 0;
        // 0x11 is the item bit or a full rebind; the name, number and button state depend only on
        // the item.
        if ((dirtyFlags & 0x11L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, item == null ? null : item.getName());
            TextViewBindingAdapter.setText(this.indexText, pinned ? String.valueOf(item.getIndex()) : null);
            BindingAdapters.setVisibilityByBoolean(this.indexText, pinned);
            this.pinButton.setSelected(pinned);
        }
        // 0x1d is item, size, state or full; a view-model change (0x2) redraws nothing because the
        // view model is read only on click.
        if ((dirtyFlags & 0x1dL) != 0) {
            // Example: a pinned row with size 1 or a null size hides the handle; the same row with
            // size 2 outside search shows it.
            boolean draggable = pinned && mState != PinSettingViewModel.ViewState.SEARCH_STATE
                    && mSize != null && mSize > 1;
            BindingAdapters.setVisibilityByBoolean(this.dragHandle, draggable);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Set once on a full rebind; the listener stays valid across rebinds because onClick
            // reads the fields itself.
            this.pinButton.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        PinSettingViewModel viewModel = mViewModel;
        PinnedUser item = mItem;
        // An empty pin slot has no endpoint, so clicking it does nothing.
        if (viewModel == null || item == null || item.getEndpointId() == null) {
            return;
        }
        // A positive index means already pinned, so the click unpins; otherwise it pins.
        if (item.getIndex() > 0) {
            viewModel.unpinUser(item.getEndpointId());
        } else {
            viewModel.pinUser(item.getEndpointId());
        }
    }
}
