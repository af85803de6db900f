/*
 * Binds a login layout to a LoginViewModel through the data binding runtime. The constructor maps
 * the inflated views into a six-slot array, passes them to the superclass and creates one click
 * callback. invalidateAll and setViewModel set bits in mDirtyFlags and request a rebind.
 * executeBindings later reads and clears those bits, and when the full-invalidate bit is set it
 * attaches the callback to the login button. A click comes back through onClick, which reads the
 * view model only when the click happens, so changing the view model needs no new listener.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;
import com.raltetix.remotemeeting.application.ui.login.LoginViewModel;

public class ApiLoginBinding extends ApiMainLayoutBinding implements ClickCallback.ClickCallbackListener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @NonNull
    private final ConstraintLayout mboundView0;
    @Nullable
    private final View.OnClickListener mCallback1;
    private long mDirtyFlags;

    static {
        // Only views without a binding tag are listed here, each mapped to its slot in the
        // bindings array; slot 0 (root) and slot 1 (login button) are found by their tags, as the
        // casts in the private constructor show.
        sViewsWithIds.put(R.id.view, 2);
        sViewsWithIds.put(R.id.api_customer_logo, 3);
        sViewsWithIds.put(R.id.api_logo, 4);
        sViewsWithIds.put(R.id.api_message, 5);
    }

    public ApiLoginBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ApiLoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (NotoSansTextView) bindings[1], (AppCompatImageView) bindings[3], (AppCompatImageView) bindings[4], (NotoSansTextView) bindings[5], (View) bindings[2]);
        // This value lasts only briefly: invalidateAll at the end of the constructor replaces it
        // with 2.
        this.mDirtyFlags = -1;
        this.apiLoginButton.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The id 1 reaches onClick as sourceId, which ignores it because this is the only
        // callback.
        this.mCallback1 = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 20 is handled; any other id returns false, telling the caller it was
        // not consumed.
        if (20 == variableId) {
            setViewModel((LoginViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is a plain assignment rather than an OR, because bit 2 means rebind everything,
            // which already covers bit 1.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(@Nullable LoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 1 marks a view model change; executeBindings does not test it, since onClick
            // reads mViewModel directly.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are read and cleared under the lock, so a flag set by another thread
            // during this pass is kept for the next rebind.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        if ((dirtyFlags & 2) != 0) {
            this.apiLoginButton.setOnClickListener(this.mCallback1);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        LoginViewModel viewModel = this.mViewModel;
        // With no view model set, a click does nothing.
        if ((viewModel != null ? 1 : 0) != 0) {
            viewModel.requestViewRestart();
        }
    }
}
