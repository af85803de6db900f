/*
 * Tracks changed variables in a bit mask: 0x1 item, 0x2 position, 0x4 view model and 0x8
 * everything. Each setter stores its value, sets its bit under the lock and asks for a rebind.
 * executeBindings takes and clears the mask under the same lock, then updates only the views whose
 * bits call for it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;

/**
 * The data binding of R.layout.{@code select_popup_list_item_view}: one row of the list popup.
 * Variables: the item's text, its position and the popup's view model, which a tap on the row
 * tells which item was chosen.
 */
public class SelectPopupListItemViewBinding extends ViewDataBinding implements ClickCallback.ClickCallbackListener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final NotoSansTextView itemText;

    @Nullable
    protected String mItem;
    @Nullable
    protected Integer mPosition;
    @Nullable
    protected PopupViewModel mViewModel;

    @Nullable
    private final View.OnClickListener mCallback1;
    /**
     * Starts out non-zero, and the constructor's invalidateAll then sets it to the full-rebind bit
     * 0x8.
     */
    private long mDirtyFlags = -1;

    public SelectPopupListItemViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private SelectPopupListItemViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.itemText = (NotoSansTextView) bindings[0];
        this.itemText.setTag(null);
        setRootTag(root);
        // Built once and shared across rebinds; id 1 comes back to onClick as sourceId.
        mCallback1 = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the full-rebind bit, which executeBindings reads as covering both the text and
            // the click listener.
            mDirtyFlags = 0x8L;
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
        // Every id is rejected with false, so only the typed setters below can give the row its
        // values.
        return false;
    }

    public void setItem(@Nullable String item) {
        mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    /**
     * The position and view model bits change no view in executeBindings, and onClick reads those
     * fields when the tap happens.
     */
    public void setPosition(@Nullable Integer position) {
        mPosition = position;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    public void setViewModel(@Nullable PopupViewModel viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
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
        // Mask 0x9 is the item bit or the full bit. For example, flags 0x2 after setPosition alone
        // skip the text, while 0x8 after invalidateAll sets it.
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.itemText, mItem);
        }
        // The listener is attached only on a full rebind, since the callback object never changes.
        if ((dirtyFlags & 0x8L) != 0) {
            this.itemText.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        PopupViewModel viewModel = mViewModel;
        Integer position = mPosition;
        // The fields are copied into locals first, and a tap on a row that lacks either value does
        // nothing.
        if (viewModel != null && position != null) {
            viewModel.select(position);
        }
    }

    @NonNull
    public static SelectPopupListItemViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.select_popup_list_item_view, root, attachToRoot);
    }
}
