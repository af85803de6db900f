/*
 * Binds a login email layout to a LoginViewModel: clicks and text edits on its views go back to
 * the view model, and three LiveData values (login id, password, login enabled) are pushed into
 * the views. Pending work is a bitmask, mDirtyFlags, changed under synchronized (this). Observers,
 * setViewModel and invalidateAll OR in bits and request a rebind; executeBindings takes and clears
 * the mask and updates only the views whose bits are set. Bits: 1 enabled flag, 2 id, 4 password,
 * 8 view model, 16 full setup.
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

/**
 * The source ids given to the listeners in the constructor pick the branch in onTextChanged or
 * onClick: 1, 2 and 5 are clicks, and 3 and 4 are text changes.
 */
public class LoginEmailFragmentLayoutBindingLargeImpl extends LoginEmailFragmentBinding implements InverseBindingHandler.BindingCallback, ClickCallback.ClickCallbackListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Puts the views with these ids in slots 6 to 9 of the 10-slot array built by mapBindings;
     * slot 0 holds the root layout and slots 1 to 5 hold the views cast in the constructor.
     */
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.login_email_title, 6);
        VIEW_IDS.put(R.id.login_email_description, 7);
        VIEW_IDS.put(R.id.login_email_key_up_invisible_group, 8);
        VIEW_IDS.put(R.id.login_email_key_up_visible_group, 9);
    }

    @Nullable
    private final TextViewBindingAdapter.OnTextChanged emailInverseListener;
    @Nullable
    private final View.OnClickListener firstClickListener;
    @Nullable
    private final TextViewBindingAdapter.OnTextChanged passwordInverseListener;
    @Nullable
    private final View.OnClickListener secondClickListener;
    @Nullable
    private final View.OnClickListener loginClickListener;

    /**
     * Starts with every bit set; the invalidateAll call in the constructor then sets it to 16.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final ConstraintLayout rootLayout;

    public LoginEmailFragmentLayoutBindingLargeImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, INCLUDES, VIEW_IDS));
    }

    private LoginEmailFragmentLayoutBindingLargeImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of observed local fields, matching registration slots 0 to 2 in
        // executeBindings.
        super(bindingComponent, root, 3
                , (ImageButton) bindings[1]
                , (NotoSansTextView) bindings[7]
                , (NotoSansTextView) bindings[2]
                , (NotoSansEditText) bindings[3]
                , (Group) bindings[8]
                , (Group) bindings[9]
                , (NotoSansEditText) bindings[4]
                , (NotoSansTextView) bindings[5]
                , (NotoSansTextView) bindings[6]
                , null
                , null
                , null
                , null);

        backButton.setTag(null);
        subtitleText.setTag(null);
        emailEdit.setTag(null);
        passwordEdit.setTag(null);
        forgotText.setTag(null);

        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);

        setRootTag(root);

        // Ids 3 and 4 match the text cases in onTextChanged; ids 1, 2 and 5 match the click cases
        // in onClick.
        emailInverseListener = new InverseBindingHandler(this, 3);
        firstClickListener = new ClickCallback(this, 1);

        passwordInverseListener = new InverseBindingHandler(this, 4);

        secondClickListener = new ClickCallback(this, 2);

        loginClickListener = new ClickCallback(this, 5);

        // Sets only bit 16, so the first executeBindings attaches listeners and, because 16 is in
        // every mask, reads all three LiveData values.
        invalidateAll();
    }

    /**
     * Only fieldId 0 sets the id bit 2 and returns true to ask for a rebind; any other fieldId
     * returns false and changes nothing.
     */
    private boolean onEmailObservableChanged(MutableLiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onLoginEnabledChanged(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onPasswordObservableChanged(MutableLiveData<String> liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: bit 16 alone already falls in all three masks, so no other
            // bit is needed.
            mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean returnVal = false;

        // localFieldId is the slot passed to updateLiveDataRegistration: 0 is login enabled, 1 is
        // id, 2 is password; an unknown slot returns false.
        switch (localFieldId) {
            case 0:
                returnVal = onLoginEnabledChanged((LiveData<Boolean>) object, fieldId);
                break;

            case 1:
                returnVal = onEmailObservableChanged((MutableLiveData<String>) object, fieldId);
                break;

            case 2:
                returnVal = onPasswordObservableChanged((MutableLiveData<String>) object, fieldId);
                break;
        }

        return returnVal;
    }

    @Override
    public final void onTextChanged(int sourceId, CharSequence text, int start, int before, int count) {
        boolean viewModelNotNull;

        // Text edits are forwarded only when a view model is set; with a null view model the
        // change is dropped.
        switch (sourceId) {
            case 3:
                viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.onIdChanged(text);
                }
                break;
            case 4:
                viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.onPasswordChanged(text);
                }
                break;
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        boolean viewModelNotNull;

        // A click does nothing while no view model is set; source 5, attached to forgotText, calls
        // tryRequestLogin.
        switch (sourceId) {
            case 1:
                viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.onBackClicked();
                }
                break;
            case 2:
                viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.notifyConfirmDialogShown();
                }
                break;
            case 5:
                viewModelNotNull = viewModel != null;
                if (viewModelNotNull) {
                    viewModel.tryRequestLogin();
                }
                break;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean returnVal = true;

        // 22 is the variable id this binding treats as its view model, the same id passed to
        // notifyPropertyChanged; any other id returns false and sets nothing.
        if (22 == variableId) {
            setViewModel((LoginViewModel) variable);
            return returnVal;
        } else {
            returnVal = false;
        }

        return returnVal;
    }

    @Override
    public void setViewModel(@Nullable LoginViewModel m) {
        // Bit 8 is in all three masks, so the next pass fetches and registers every LiveData again
        // from the new view model, or null for each when it is null.
        viewModel = m;
        synchronized (this) {
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        String loginVMIdLiveData = null;
        String loginVMPasswordLiveData = null;

        boolean loginVMEnablingLoginLiveData = false;

        long dirtyFlags;
        // Copies and clears the mask under the lock, so bits that observers set while bindings run
        // stay in mDirtyFlags for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        LoginViewModel viewModelNotNull = viewModel;

        if ((0x1fL & dirtyFlags) != 0L) {

            // Example: an id change alone leaves dirtyFlags at 2. Both 2 & 0x19 and 2 & 0x1c are
            // 0, so only the 0x1a branch runs and only the email text is rewritten.
            if ((dirtyFlags & 0x19L) != 0L) {
                LiveData<Boolean> loginVMEnablingLoginLiveDataLiveData = null;
                if (viewModelNotNull != null) {
                    loginVMEnablingLoginLiveDataLiveData = viewModelNotNull.getLoginEnabledLiveData();
                }
                // Registering in slot 0 replaces the LiveData observed there before, so later
                // changes reach onFieldChange with localFieldId 0.
                updateLiveDataRegistration(0, loginVMEnablingLoginLiveDataLiveData);


                Boolean loginVMEnablingLoginLiveDataValue = null;
                if (loginVMEnablingLoginLiveDataLiveData != null) {
                    loginVMEnablingLoginLiveDataValue = loginVMEnablingLoginLiveDataLiveData.getValue();
                }
                // safeUnbox turns null into false, so a missing view model or an unset value
                // leaves forgotText disabled.
                loginVMEnablingLoginLiveData = ViewDataBinding.safeUnbox(loginVMEnablingLoginLiveDataValue);
            }

            if ((dirtyFlags & 0x1aL) != 0L) {
                LiveData<String> loginVMIdLiveDataLiveData = null;
                if (viewModelNotNull != null) {
                    loginVMIdLiveDataLiveData = viewModelNotNull.getIdField();
                }
                updateLiveDataRegistration(1, loginVMIdLiveDataLiveData);


                if (loginVMIdLiveDataLiveData != null) {
                    loginVMIdLiveData = loginVMIdLiveDataLiveData.getValue();
                }
            }

            if ((dirtyFlags & 0x1cL) != 0L) {
                LiveData<String> loginVMPasswordLiveDataLiveData = null;
                if (viewModelNotNull != null) {
                    loginVMPasswordLiveDataLiveData = viewModelNotNull.getPasswordField();
                }
                updateLiveDataRegistration(2, loginVMPasswordLiveDataLiveData);

                if (loginVMPasswordLiveDataLiveData != null) {
                    loginVMPasswordLiveData = loginVMPasswordLiveDataLiveData.getValue();
                }
            }
        }

        // Listeners and text watchers are attached only when bit 16, from invalidateAll, is set,
        // not on each value update.
        if (((dirtyFlags & 0x10L) != 0L)) {
            backButton.setOnClickListener(firstClickListener);
            subtitleText.setOnClickListener(secondClickListener);

            // The inverse listener reports edits with source id 3 or 4, which sends the text to
            // onIdChanged or onPasswordChanged.
            TextViewBindingAdapter.setTextWatcher(emailEdit, null, emailInverseListener, null, null);
            TextViewBindingAdapter.setTextWatcher(passwordEdit, null, passwordInverseListener, null, null);

            forgotText.setOnClickListener(loginClickListener);
        }

        if ((dirtyFlags & 0x1aL) != 0L) {
            TextViewBindingAdapter.setText(emailEdit, loginVMIdLiveData);
        }
        if ((dirtyFlags & 0x1cL) != 0L) {
            TextViewBindingAdapter.setText(passwordEdit, loginVMPasswordLiveData);
        }

        // Runs for bits 1, 8 or 16 and sets forgotText's enabled state from the unboxed
        // login-enabled value.
        if ((dirtyFlags & 0x19L) != 0L) {
            forgotText.setEnabled(loginVMEnablingLoginLiveData);
        }
    }
}
