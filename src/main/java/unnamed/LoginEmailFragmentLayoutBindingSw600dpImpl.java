/*
 * Binds a login e-mail form to a LoginViewModel. Three LiveData values (login-enabled flag, id
 * text, password text) feed the views, and click and text-change listeners send user input back to
 * the view model. Each source sets a bit in mDirtyFlags, and executeBindings clears the flags and
 * refreshes only the views whose bits are set. The views show no data until invalidateAll or
 * setViewModel requests a rebind. Each listener holds a fixed id that onClick and onTextChanged
 * switch on to pick the view-model call.
 */
package unnamed;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.NotoSansEditText;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;
import com.raltetix.remotemeeting.application.ui.login.LoginViewModel;

public class LoginEmailFragmentLayoutBindingSw600dpImpl extends LoginEmailFragmentBinding implements ClickCallback.ClickCallbackListener, InverseBindingHandler.BindingCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // These views have ids but no binding expressions. Their numbers are their slots in the
        // array that mapBindings fills, which the private constructor then reads by index.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.login_email_title, 6);
        sViewsWithIds.put(R.id.login_email_description, 7);
        sViewsWithIds.put(R.id.login_email_key_up_invisible_group, 8);
        sViewsWithIds.put(R.id.login_email_key_up_visible_group, 9);
    }

    /**
     * The bits are 0x1 for the login-enabled LiveData, 0x2 for the id LiveData, 0x4 for the
     * password LiveData, 0x8 for a replaced view model and 0x10 for a full invalidation. Reads and
     * writes are guarded by synchronizing on this.
     */
    private long mDirtyFlags;
    @NonNull
    private final ConstraintLayout rootLayout;
    @Nullable
    private final View.OnClickListener mClickListener5;
    @Nullable
    private final TextViewBindingAdapter.OnTextChanged mChangeListener3;
    @Nullable
    private final View.OnClickListener mClickListener1;
    @Nullable
    private final TextViewBindingAdapter.OnTextChanged mChangeListener4;
    @Nullable
    private final View.OnClickListener mClickListener2;

    public LoginEmailFragmentLayoutBindingSw600dpImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Ten slots are requested, covering indexes 0 to 9 that the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private LoginEmailFragmentLayoutBindingSw600dpImpl(final DataBindingComponent bindingComponent, final View root, final Object[] array) {
        super(bindingComponent, root, 3, (ImageButton) array[1], (NotoSansTextView) array[7], (NotoSansTextView) array[2], (NotoSansEditText) array[3], (Group) array[8], (Group) array[9], (NotoSansEditText) array[4], (NotoSansTextView) array[5], (NotoSansTextView) array[6], null, null, null, null);
        // invalidateAll at the end of this constructor overwrites this all-bits value, leaving
        // only the full-invalidation bit.
        this.mDirtyFlags = -1L;
        backButton.setTag((Object) null);
        subtitleText.setTag((Object) null);
        emailEdit.setTag((Object) null);
        passwordEdit.setTag((Object) null);
        forgotText.setTag((Object) null);
        this.rootLayout = (ConstraintLayout) array[0];
        this.rootLayout.setTag((Object) null);
        setRootTag(root);
        // Each listener carries the source id that onClick or onTextChanged later switches on: 1
        // back button, 2 subtitle, 3 e-mail field, 4 password field, 5 forgot text.
        this.mClickListener5 = new ClickCallback(this, 5);
        this.mChangeListener3 = new InverseBindingHandler((InverseBindingHandler.BindingCallback) this, 3);
        this.mClickListener1 = new ClickCallback(this, 1);
        this.mChangeListener4 = new InverseBindingHandler((InverseBindingHandler.BindingCallback) this, 4);
        this.mClickListener2 = new ClickCallback(this, 2);
        this.invalidateAll();
    }

    /**
     * Handles local field 1, which holds the id LiveData. A change to its value (fieldId 0) sets
     * bit 0x2, so only the e-mail text is refreshed.
     */
    private boolean onChangeEmailTitle(final MutableLiveData<String> idField, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Handles local field 0, the login-enabled LiveData. A value change sets bit 0x1, which
     * refreshes only the enabled state of the forgot text.
     */
    private boolean onChangeEnabled(final LiveData<Boolean> loginEnabled, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Handles local field 2, the password LiveData. A value change sets bit 0x4, which refreshes
     * only the password text.
     */
    private boolean onChangeEmailDescription(final MutableLiveData<String> passwordField, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing is enough because 0x10 is part of every mask tested in
            // executeBindings, so every view refreshes.
            this.mDirtyFlags = 16L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            default: {
                return false;
            }
            case 2: {
                return this.onChangeEmailDescription((MutableLiveData<String>) object, fieldId);
            }
            case 1: {
                return this.onChangeEmailTitle((MutableLiveData<String>) object, fieldId);
            }
            case 0: {
                return this.onChangeEnabled((LiveData) object, fieldId);
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock. A change that arrives during the
            // rebind sets fresh bits and triggers a later pass instead of being lost.
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final LoginViewModel viewModel = this.viewModel;
        boolean loginEnabled = false;
        String idText;
        String passwordText;
        // 0x1F covers every bit, so the view-model lookups are skipped only when nothing is dirty.
        if ((0x1FL & mDirtyFlags) != 0x0L) {
            // 0x19 means a full invalidation, a new view model or a login-enabled change. For
            // example, flags 0x2 fail this test but pass 0x1A, so only the id text is read again.
            if ((mDirtyFlags & 0x19L) != 0x0L) {
                LiveData<Boolean> loginEnabledLiveData;
                if (viewModel != null) {
                    loginEnabledLiveData = viewModel.getLoginEnabledLiveData();
                } else {
                    loginEnabledLiveData = null;
                }
                // Registering on each pass moves the observer to the current view model's
                // LiveData, or drops it when the view model is null.
                this.updateLiveDataRegistration(0, loginEnabledLiveData);
                // A null LiveData or a null value unboxes to false, which disables the forgot
                // text.
                loginEnabled = ViewDataBinding.safeUnbox(loginEnabledLiveData != null ? loginEnabledLiveData.getValue() : null);
            }
            if ((mDirtyFlags & 0x1AL) != 0x0L) {
                LiveData idField;
                if (viewModel != null) {
                    idField = viewModel.getIdField();
                } else {
                    idField = null;
                }
                this.updateLiveDataRegistration(1, idField);
                if (idField != null) {
                    idText = (String) idField.getValue();
                } else {
                    idText = null;
                }
            } else {
                idText = null;
            }
            if ((mDirtyFlags & 0x1CL) != 0x0L) {
                LiveData passwordField;
                if (viewModel != null) {
                    passwordField = viewModel.getPasswordField();
                } else {
                    passwordField = null;
                }
                this.updateLiveDataRegistration(2, passwordField);
                if (passwordField != null) {
                    passwordText = (String) passwordField.getValue();
                } else {
                    passwordText = null;
                }
            } else {
                passwordText = null;
            }
        } else {
            passwordText = null;
            idText = null;
        }
        // Listeners are only attached on a full invalidation
        if ((mDirtyFlags & 0x10L) != 0x0L) {
            backButton.setOnClickListener(this.mClickListener1);
            subtitleText.setOnClickListener(this.mClickListener2);
            TextViewBindingAdapter.setTextWatcher(emailEdit, null, this.mChangeListener3, null, null);
            TextViewBindingAdapter.setTextWatcher(passwordEdit, null, this.mChangeListener4, null, null);
            forgotText.setOnClickListener(this.mClickListener5);
        }
        if ((0x1AL & mDirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(emailEdit, idText);
        }
        if ((mDirtyFlags & 0x1CL) != 0x0L) {
            TextViewBindingAdapter.setText(passwordEdit, passwordText);
        }
        if ((mDirtyFlags & 0x19L) != 0x0L) {
            forgotText.setEnabled(loginEnabled);
        }
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean b = true;
        // Only variable id 22 is recognized. Other ids return false, telling the caller the
        // variable is not bound here.
        if (22 == variableId) {
            this.setViewModel((LoginViewModel) variable);
            return b;
        }
        b = false;
        return b;
    }

    @Override
    public void setViewModel(@Nullable final LoginViewModel viewModel) {
        // The field is assigned before bit 0x8 is set so the rebind reads the new view model. Bit
        // 0x8 is in all three masks, so all three LiveData are registered again against it.
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x8L;
        }
        this.notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public final void onClick(final int sourceId, final View view) {
        switch (sourceId) {
            default: {
                break;
            }
            case 5: {
                final LoginViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.tryRequestLogin();
                }
                break;
            }
            case 2: {
                final LoginViewModel viewModel2 = this.viewModel;
                if (viewModel2 != null) {
                    viewModel2.notifyConfirmDialogShown();
                }
                break;
            }
            case 1: {
                final LoginViewModel viewModel3 = this.viewModel;
                if (viewModel3 != null) {
                    viewModel3.onBackClicked();
                }
                break;
            }
        }
    }

    @Override
    public final void onTextChanged(final int sourceId, final CharSequence charSequence, final int start, final int before, final int count) {
        switch (sourceId) {
            default: {
                break;
            }
            case 4: {
                final LoginViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onPasswordChanged(charSequence);
                }
                break;
            }
            case 3: {
                final LoginViewModel viewModel2 = this.viewModel;
                if (viewModel2 != null) {
                    viewModel2.onIdChanged(charSequence);
                }
                break;
            }
        }
    }
}
