/*
 * Dirty-flag data binding: setting the view model, or a change in one of its three observed
 * LiveData values, sets a bit and asks for a rebind. executeBindings then reads and clears the
 * bits under the lock and refreshes the views. Bit 0x1 means the view model itself changed, so
 * text watchers and click listeners are rebuilt. Bit 0x2 comes from a LiveData change and only
 * refreshes button states and field visibility.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.NotoSansEditText;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;
import com.raltetix.remotemeeting.application.ui.login.ChangePasswordViewModel;

/**
 * Data binding of change_password_layout: the three password fields write the view model's
 * fields, the change button is enabled by addButtonEnable and calls changePassword, the close
 * button follows closeEnabled and calls onClickClose, and the current-password field shows only
 * for an expired password (EXPIRE_TIME).
 */
public class ChangePasswordLayoutBinding extends ViewDataBinding {

    /**
     * Maps each child view id to its slot in the bindings array; slot 0 is the root, so slots 1 to
     * 7 match the seven public view fields.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.change_password_current, 1);
        sViewsWithIds.put(R.id.change_password_new, 2);
        sViewsWithIds.put(R.id.change_password_confirm, 3);
        sViewsWithIds.put(R.id.change_password_error, 4);
        sViewsWithIds.put(R.id.change_password_footer, 5);
        sViewsWithIds.put(R.id.change_password_button, 6);
        sViewsWithIds.put(R.id.change_password_close, 7);
    }

    @NonNull public final NotoSansEditText currentPasswordInput;
    @NonNull public final NotoSansEditText newPasswordInput;
    @NonNull public final NotoSansEditText confirmPasswordInput;
    @NonNull public final NotoSansTextView errorMessageView;
    @NonNull public final View footerView;
    @NonNull public final Button changeButton;
    @NonNull public final ImageButton closeButton;
    @Nullable
    protected ChangePasswordViewModel mViewModel;

    /**
     * Starts with all bits set, so the binding counts as pending until the constructor's
     * invalidateAll sets it to exactly 0x1.
     */
    private long mDirtyFlags = -1L;

    public ChangePasswordLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private ChangePasswordLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed local fields, matching the LiveData ids 0 to 2 registered in
        // executeBindings.
        super(bindingComponent, root, 3);
        ((View) bindings[0]).setTag(null);
        this.currentPasswordInput = (NotoSansEditText) bindings[1];
        this.newPasswordInput = (NotoSansEditText) bindings[2];
        this.confirmPasswordInput = (NotoSansEditText) bindings[3];
        this.errorMessageView = (NotoSansTextView) bindings[4];
        this.footerView = (View) bindings[5];
        this.changeButton = (Button) bindings[6];
        this.closeButton = (ImageButton) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x2 is replaced by a full rebind.
            mDirtyFlags = 0x1L;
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
        // variableId is ignored: null or a view model is taken, and anything else is refused with
        // false.
        if (variable == null || variable instanceof ChangePasswordViewModel) {
            setViewModel((ChangePasswordViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable ChangePasswordViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public ChangePasswordViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only fieldId 0 is handled. Returning true lets the base class request the rebind; 0x2 is
        // never tested alone, it just makes the flags non-zero.
        if (fieldId != 0) return false;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and clearing under the setters' lock means a change that arrives during the bind
        // sets fresh bits and causes another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if (dirtyFlags == 0) return;
        ChangePasswordViewModel viewModel = mViewModel;
        LiveData<Boolean> addEnable = viewModel == null ? null : viewModel.getAddButtonEnable();
        LiveData<Boolean> closeEnabled = viewModel == null ? null : viewModel.getCloseEnabled();
        LiveData<PasswordChangeType> type = viewModel == null ? null : viewModel.getPasswordType();
        // Registering again on every pass moves the observers when the view model is replaced;
        // with no view model, each null LiveData drops its observer.
        updateLiveDataRegistration(0, addEnable);
        updateLiveDataRegistration(1, closeEnabled);
        updateLiveDataRegistration(2, type);
        // Change stays disabled unless the value is exactly true, while close stays enabled unless
        // it is exactly false. So a null value disables change but leaves close usable.
        changeButton.setEnabled(addEnable != null && Boolean.TRUE.equals(addEnable.getValue()));
        closeButton.setEnabled(closeEnabled == null || !Boolean.FALSE.equals(closeEnabled.getValue()));
        // Any type other than EXPIRE_TIME, including null, hides the field with GONE, so it takes
        // no space.
        currentPasswordInput.setVisibility(
                type != null && type.getValue() == PasswordChangeType.EXPIRE_TIME ? View.VISIBLE : View.GONE);
        // Listeners capture the local viewModel, so they are rebuilt only on a full rebind.
        if ((dirtyFlags & 0x1L) != 0) {
            bindText(currentPasswordInput, viewModel == null ? null : viewModel.getCurrentPassword());
            bindText(newPasswordInput, viewModel == null ? null : viewModel.getNewPassword());
            bindText(confirmPasswordInput, viewModel == null ? null : viewModel.getRepeatPassword());
            changeButton.setOnClickListener(viewModel == null ? null : v -> viewModel.changePassword());
            closeButton.setOnClickListener(viewModel == null ? null : v -> viewModel.onClickClose());
        }
    }

    private static void bindText(NotoSansEditText view, @Nullable MutableLiveData<String> field) {
        // Each text change writes the whole text into the field; a null field installs no new
        // watcher in place of the old one.
        TextViewBindingAdapter.setTextWatcher(view, null,
                field == null ? null : (s, start, before, count) -> field.setValue(s.toString()), null, null);
    }
}
