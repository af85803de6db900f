/*
 * Binds a layout with a submit button, a close button and an email text field to a LoginViewModel
 * through Android data binding. Slot 0 watches getSubmitEnabledLiveData and sets dirty bit 1, and
 * slot 1 watches getInviteEmailField and sets bit 2. setViewModel adds 4 and invalidateAll sets 8.
 * executeBindings takes and clears the flags, re-reads the dirty LiveData and pushes the button's
 * enabled state and the email text to the views. Clicks and edits come back through ClickCallback
 * and InverseBindingHandler to onClick and onTextChanged, which forward them to the view model
 * when one is set.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.NotoSansEditText;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;
import com.raltetix.remotemeeting.application.ui.login.LoginViewModel;

public class LoginBinding extends HomeFindPasswordBinding implements ClickCallback.ClickCallbackListener, InverseBindingHandler.BindingCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These six views carry no binding expressions and are found by resource id. mapBindings
     * stores each one at the array index given here.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @Nullable
    private final View.OnClickListener clickListener1;
    @Nullable
    private final View.OnClickListener clickListener3;
    @Nullable
    private final TextViewBindingAdapter.OnTextChanged editTextWatcher;
    private long mDirtyFlags;
    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.login_guideline_passwrod, 4);
        sViewsWithIds.put(R.id.find_password_title, 5);
        sViewsWithIds.put(R.id.find_password_message, 6);
        sViewsWithIds.put(R.id.login_email_error_tv, 7);
        sViewsWithIds.put(R.id.find_password_key_up_invisible_group, 8);
        sViewsWithIds.put(R.id.find_password_key_up_visible_group, 9);
    }

    public LoginBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // The array has 10 slots: 0 is the root, 1 to 3 are the tagged bound views and 4 to 9 are
        // the id-mapped views above.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, sIncludes, sViewsWithIds));
    }

    private LoginBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // 2 is the number of LiveData slots that executeBindings registers.
        super(bindingComponent, view, 2, (NotoSansTextView) objArr[3], (ImageButton) objArr[1], (NotoSansEditText) objArr[2], (Group) objArr[8], (Group) objArr[9], (NotoSansTextView) objArr[6], (NotoSansTextView) objArr[5], (NotoSansTextView) objArr[7], (Guideline) objArr[4]);
        this.mDirtyFlags = -1;
        this.findpasswordBtn.setTag((Object) null);
        this.findpasswordCloseBtn.setTag((Object) null);
        this.findpasswordEmail.setTag((Object) null);
        this.rootLayout = (ConstraintLayout) objArr[0];
        this.rootLayout.setTag((Object) null);
        setRootTag(view);
        this.clickListener1 = new ClickCallback(this, 1);
        this.clickListener3 = new ClickCallback(this, 3);
        // onTextChanged does not check the id it receives.
        this.editTextWatcher = new InverseBindingHandler(this, 2);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized (this) {
            // 8 is the full-rebind bit, and every mask in executeBindings includes it.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any slot other than 0 and 1 reports no change.
        if (localFieldId == 0) {
            return onChangeViewModelSubmitEnabled((LiveData) object, fieldId);
        }
        if (localFieldId != 1) {
            return false;
        }
        return onChangeViewModelEmail((LiveData) object, fieldId);
    }

    /**
     * Only fieldId 0, a change of the LiveData value, sets the bit. Returning true makes
     * ViewDataBinding schedule a rebind.
     */
    private boolean onChangeViewModelSubmitEnabled(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeViewModelEmail(LiveData<String> mutableLiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable LoginViewModel loginViewModel) {
        this.mViewModel = loginViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        // 22 is the id that setVariable accepts.
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        LiveData<Boolean> submitEnabledLiveData;
        LiveData<String> inviteEmailLiveData;
        String inviteEmail;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        LoginViewModel loginViewModel = this.mViewModel;
        boolean submitEnabled = false;
        // 15 covers all four bits. 13 = 8 + 4 + 1 reads the submit-enabled value, and 14 = 8 + 4 +
        // 2 reads the email.
        if ((15 & dirtyFlags) != 0) {
            if ((dirtyFlags & 13) != 0) {
                if (loginViewModel != null) {
                    submitEnabledLiveData = loginViewModel.getSubmitEnabledLiveData();
                } else {
                    submitEnabledLiveData = null;
                }
                updateLiveDataRegistration(0, submitEnabledLiveData);
                // A null model, LiveData or value leaves submitEnabled false, which disables the
                // button.
                submitEnabled = ViewDataBinding.safeUnbox(submitEnabledLiveData != null ? submitEnabledLiveData.getValue() : null);
            }
            if ((dirtyFlags & 14) != 0) {
                if (loginViewModel != null) {
                    inviteEmailLiveData = loginViewModel.getInviteEmailField();
                } else {
                    inviteEmailLiveData = null;
                }
                updateLiveDataRegistration(1, inviteEmailLiveData);
                if (inviteEmailLiveData != null) {
                    inviteEmail = inviteEmailLiveData.getValue();
                } else {
                    inviteEmail = null;
                }
            } else {
                inviteEmail = null;
            }
        } else {
            inviteEmail = null;
        }
        if ((13 & dirtyFlags) != 0) {
            this.findpasswordBtn.setEnabled(submitEnabled);
        }
        // Listeners and the text watcher are set only on a full rebind. Only the on-changed
        // callback is given, and the before, after and inverse-binding callbacks are null.
        if ((dirtyFlags & 8) != 0) {
            this.findpasswordBtn.setOnClickListener(this.clickListener3);
            this.findpasswordCloseBtn.setOnClickListener(this.clickListener1);
            TextViewBindingAdapter.setTextWatcher(this.findpasswordEmail, null, this.editTextWatcher, null, null);
        }
        if ((dirtyFlags & 14) != 0) {
            // TextViewBindingAdapter.setText skips text equal to what the field already shows.
            // Typed text echoed back through the LiveData therefore does not reset the field.
            TextViewBindingAdapter.setText(this.findpasswordEmail, inviteEmail);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // Id 1 is the close listener and 3 the submit listener from the constructor. Other ids are
        // ignored, and nothing happens without a view model.
        if (sourceId == 1) {
            LoginViewModel loginViewModel = this.mViewModel;
            boolean viewModelNotNull = false;
            if (loginViewModel != null) {
                viewModelNotNull = true;
            }
            if (viewModelNotNull) {
                loginViewModel.onClickClose();
            }
        } else if (sourceId == 3) {
            LoginViewModel loginViewModel = this.mViewModel;
            boolean viewModelNotNull = false;
            if (loginViewModel != null) {
                viewModelNotNull = true;
            }
            if (viewModelNotNull) {
                loginViewModel.onSubmitInvite();
            }
        }
    }

    @Override
    public final void onTextChanged(int sourceId, CharSequence charSequence, int start, int before, int count) {
        // The whole current text is forwarded on each change, and start, before and count are not
        // used.
        LoginViewModel loginViewModel = this.mViewModel;
        boolean viewModelNotNull = false;
        if (loginViewModel != null) {
            viewModelNotNull = true;
        }
        if (viewModelNotNull) {
            loginViewModel.onInviteEmailChanged(charSequence);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Other ids return false. A non-null variable that is not a LoginViewModel throws
        // ClassCastException.
        if (22 != variableId) {
            return false;
        }
        setViewModel((LoginViewModel) variable);
        return true;
    }
}
