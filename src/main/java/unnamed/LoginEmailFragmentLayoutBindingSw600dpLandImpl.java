/*
 * Binds a LoginViewModel to the views of this login email layout. Dirty-flag bits record what
 * changed: 0x1, 0x2 and 0x4 for the observed enabled, id and password LiveData, 0x8 for a new view
 * model, and 0x10 for the one-time listener wiring. executeBindings takes and clears the flags,
 * re-reads only the affected LiveData, re-registers their observers and writes the values into the
 * views. User input flows back through click callbacks 1, 2 and 5 and text callbacks 3 and 4, each
 * calling a view-model method and skipped while no view model is set.
 */
package unnamed;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.NotoSansEditText;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;
import com.raltetix.remotemeeting.application.ui.login.LoginViewModel;

public class LoginEmailFragmentLayoutBindingSw600dpLandImpl extends LoginEmailFragmentBinding implements ClickCallback.ClickCallbackListener, InverseBindingHandler.BindingCallback {

    /**
     * This layout has no included sub-layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the array built by mapBindings; slots 6–10 hold views without
     * binding expressions, which are only handed to the superclass.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.login_guideline_email, 6);
        sViewsWithIds.put(R.id.login_email_title, 7);
        sViewsWithIds.put(R.id.login_email_description, 8);
        sViewsWithIds.put(R.id.login_email_key_up_invisible_group, 9);
        sViewsWithIds.put(R.id.login_email_key_up_visible_group, 10);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @Nullable
    private final View.OnClickListener showPasswordClickListener;
    @Nullable
    private final View.OnClickListener clearClickListener;
    @Nullable
    private final TextViewBindingAdapter.OnTextChanged emailInverseListener;
    @Nullable
    private final TextViewBindingAdapter.OnTextChanged passwordInverseListener;
    @Nullable
    private final View.OnClickListener loginClickListener;
    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to 0x10.
     */
    private long mDirtyFlags = -1L;

    public LoginEmailFragmentLayoutBindingSw600dpLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // 11 is the size of the bound-view array, slots 0 through 10.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 11, sIncludes, sViewsWithIds));
    }

    private LoginEmailFragmentLayoutBindingSw600dpLandImpl(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // 3 is the count of observed LiveData slots, matching localFieldId 0–2 in onFieldChange.
        super(bindingComponent, view, 3
                , (ImageButton) objects[1]
                , (NotoSansTextView) objects[8]
                , (NotoSansTextView) objects[2]
                , (NotoSansEditText) objects[3]
                , (Group) objects[9]
                , (Group) objects[10]
                , (NotoSansEditText) objects[4]
                , (NotoSansTextView) objects[5]
                , (NotoSansTextView) objects[7]
                , (Guideline) objects[6]
                , null, null, null
        );
        // Clears the tags that mapBindings used to find these views.
        this.backButton.setTag(null);
        this.subtitleText.setTag(null);
        this.emailEdit.setTag(null);
        this.passwordEdit.setTag(null);
        this.forgotText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) objects[0];
        this.rootLayout.setTag(null);

        setRootTag(view);
        // These callback ids are the cases in onClick (1, 2, 5) and onTextChanged (3, 4); changing
        // one side means changing the other.
        this.loginClickListener = new ClickCallback(this, 5);
        this.emailInverseListener = new InverseBindingHandler(this, 3);
        this.passwordInverseListener = new InverseBindingHandler(this, 4);
        this.clearClickListener = new ClickCallback(this, 2);
        this.showPasswordClickListener = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any dirty bit counts, including the bits set by LiveData changes not yet bound.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x10 is set, yet every mask in executeBindings includes it, so this forces
            // all listeners, texts and the enabled state to refresh.
            this.mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 enabled, 1 id, 2
        // password.
        switch (localFieldId) {
            case 0:
                return onChangeEnabledLiveData((LiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeEmailText((MutableLiveData<String>) object, fieldId);
            case 2:
                return onChangePasswordText((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeEnabledLiveData(LiveData<Boolean> liveData, int fieldId) {
        // fieldId 0 means the LiveData value itself changed; only that marks the slot dirty and
        // asks for a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEmailText(MutableLiveData<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePasswordText(MutableLiveData<String> observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean boolHolder = true;
        // 22 is the view-model variable id; any other id is rejected by returning false.
        if (22 == variableId) {
            setViewModel((LoginViewModel) variable);
        } else {
            boolHolder = false;
        }
        return boolHolder;
    }

    @Override
    public void setViewModel(@Nullable LoginViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x8 is part of masks 0x19, 0x1a and 0x1c, so a new view model re-fetches all three
            // LiveData and moves the observers to them.
            this.mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        boolean viewModelGetLoginEnabledLiveDataFGet = false;
        LiveData<String> viewModelGetIdField = null;
        String viewModelGetIdFieldGetValue = null;
        LiveData<String> viewModelGetPasswordField = null;
        String viewModelGetPasswordFieldGetValue = null;
        synchronized (this) {
            // Taking and clearing under the lock means changes that arrive during this pass set
            // fresh bits for the next one instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        LoginViewModel viewModel = this.viewModel;
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 is enabled (0x1), view model (0x8) or all (0x10); 0x1a and 0x1c follow the same
            // pattern for id (0x2) and password (0x4).
            if ((dirtyFlags & 0x19L) != 0) {
                LiveData<Boolean> viewModelGetLoginEnabledLiveData = null;
                if (viewModel != null) {
                    viewModelGetLoginEnabledLiveData = viewModel.getLoginEnabledLiveData();
                }
                // Re-registering slot 0 moves the observer to the current LiveData, or drops it
                // when the view model or its LiveData is null.
                updateLiveDataRegistration(0, viewModelGetLoginEnabledLiveData);
                // A null LiveData or null value unboxes to false, which disables forgotText.
                viewModelGetLoginEnabledLiveDataFGet = ViewDataBinding.safeUnbox(viewModelGetLoginEnabledLiveData != null ? viewModelGetLoginEnabledLiveData.getValue() : null);
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    viewModelGetIdField = viewModel.getIdField();
                }
                updateLiveDataRegistration(1, viewModelGetIdField);

                if (viewModelGetIdField != null) {
                    viewModelGetIdFieldGetValue = viewModelGetIdField.getValue();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    viewModelGetPasswordField = viewModel.getPasswordField();
                }
                updateLiveDataRegistration(2, viewModelGetPasswordField);

                if (viewModelGetPasswordField != null) {
                    viewModelGetPasswordFieldGetValue = viewModelGetPasswordField.getValue();
                }
            }
        }
        // Listeners are attached only on the full pass, from the constructor or invalidateAll, not
        // on value changes.
        if ((dirtyFlags & 0x10L) != 0) {
            this.backButton.setOnClickListener(this.showPasswordClickListener);
            this.subtitleText.setOnClickListener(this.clearClickListener);
            TextViewBindingAdapter.setTextWatcher(this.emailEdit, null, this.emailInverseListener, null, null);
            TextViewBindingAdapter.setTextWatcher(this.passwordEdit, null, this.passwordInverseListener, null, null);
            this.forgotText.setOnClickListener(this.loginClickListener);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // A null id value, for example when no view model is set, is written to emailEdit as
            // the text.
            TextViewBindingAdapter.setText(this.emailEdit, viewModelGetIdFieldGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.passwordEdit, viewModelGetPasswordFieldGetValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // forgotText, which triggers callback 5 and login, is enabled only while the
            // login-enabled LiveData holds true.
            this.forgotText.setEnabled(viewModelGetLoginEnabledLiveDataFGet);
        }
    }

    @Override
    public final void onClick(int callbackId, View view) {
        boolean viewModelTryRequestLoginJava_lang_StringJava_lang_String = false;
        switch (callbackId) {
            case 1: {
                LoginViewModel viewModel = this.viewModel;
                // viewModel != null
                viewModelTryRequestLoginJava_lang_StringJava_lang_String = (viewModel != null);
                if (viewModelTryRequestLoginJava_lang_StringJava_lang_String) {


                    viewModel.onBackClicked();
                }
                break;
            }
            case 2: {
                LoginViewModel viewModel = this.viewModel;
                // viewModel != null
                viewModelTryRequestLoginJava_lang_StringJava_lang_String = (viewModel != null);
                if (viewModelTryRequestLoginJava_lang_StringJava_lang_String) {


                    viewModel.notifyConfirmDialogShown();
                }
                break;
            }
            case 5: {
                LoginViewModel viewModel = this.viewModel;
                // viewModel != null
                viewModelTryRequestLoginJava_lang_StringJava_lang_String = (viewModel != null);
                if (viewModelTryRequestLoginJava_lang_StringJava_lang_String) {


                    viewModel.tryRequestLogin();
                }
                break;
            }
        }
    }

    @Override
    public final void onTextChanged(int callbackId, CharSequence s, int arg1, int start, int count) {
        boolean viewModelTryRequestLoginJava_lang_StringJava_lang_String = false;
        switch (callbackId) {
            case 3: {
                LoginViewModel viewModel = this.viewModel;
                // viewModel != null
                viewModelTryRequestLoginJava_lang_StringJava_lang_String = (viewModel != null);
                if (viewModelTryRequestLoginJava_lang_StringJava_lang_String) {

                    viewModel.onIdChanged(s);
                }
                break;
            }
            case 4: {
                LoginViewModel viewModel = this.viewModel;
                // viewModel != null
                viewModelTryRequestLoginJava_lang_StringJava_lang_String = (viewModel != null);
                if (viewModelTryRequestLoginJava_lang_StringJava_lang_String) {

                    viewModel.onPasswordChanged(s);
                }
                break;
            }
        }
    }
}
