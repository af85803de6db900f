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

/**
 * Binds the login layout to a LoginViewModel. It has one-way LiveData bindings for the submit
 * button and the email field, and a text watcher that sends edits back to the view model.
 */
public class LoginBinding extends HomeFindPasswordBinding implements ClickCallback.ClickCallbackListener, InverseBindingHandler.BindingCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @Nullable
    private final View.OnClickListener clickListener1;
    @Nullable
    private final View.OnClickListener clickListener3;
    @Nullable
    private final TextViewBindingAdapter.OnTextChanged editTextWatcher;
    /**
     * Bit 1 marks slot 0 (submit enabled) and 2 marks slot 1 (email). 4 marks a new view model and
     * 8 marks a full invalidation.
     */
    private long mDirtyFlags;
    @NonNull
    private final ConstraintLayout rootLayout;

    static {
        // These views have ids but no bindings. They fill objArr indices 4 to 9 so the superclass
        // receives them.
        sViewsWithIds.put(R.id.login_guideline_passwrod, 4);
        sViewsWithIds.put(R.id.find_password_title, 5);
        sViewsWithIds.put(R.id.find_password_message, 6);
        sViewsWithIds.put(R.id.login_email_error_tv, 7);
        sViewsWithIds.put(R.id.find_password_key_up_invisible_group, 8);
        sViewsWithIds.put(R.id.find_password_key_up_visible_group, 9);
    }

    public LoginBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // The layout yields 10 views. Index 0 is the root and 1 to 3 are the bound views.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, sIncludes, sViewsWithIds));
    }

    private LoginBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // The 2 is the number of LiveData slots, which matches the two cases in onFieldChange.
        super(bindingComponent, view, 2, (NotoSansTextView) objArr[3], (ImageButton) objArr[1], (NotoSansEditText) objArr[2], (Group) objArr[8], (Group) objArr[9], (NotoSansTextView) objArr[6], (NotoSansTextView) objArr[5], (NotoSansTextView) objArr[7], (Guideline) objArr[4]);
        this.mDirtyFlags = -1;
        this.findpasswordBtn.setTag((Object) null);
        this.findpasswordCloseBtn.setTag((Object) null);
        this.findpasswordEmail.setTag((Object) null);
        this.rootLayout = (ConstraintLayout) objArr[0];
        this.rootLayout.setTag((Object) null);
        setRootTag(view);
        // Ids 1 and 3 must match onClick. Id 2 belongs to the text watcher.
        this.clickListener1 = new ClickCallback(this, 1);
        this.clickListener3 = new ClickCallback(this, 3);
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
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // Slot 0 is getSubmitEnabledLiveData and slot 1 is getInviteEmailField, as registered in
        // executeBindings.
        if (i == 0) {
            return onChangeViewModelSubmitEnabled((LiveData) obj, i2);
        }
        if (i != 1) {
            return false;
        }
        return onChangeViewModelEmail((LiveData) obj, i2);
    }

    private boolean onChangeViewModelSubmitEnabled(LiveData<Boolean> liveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeViewModelEmail(LiveData<String> mutableLiveData, int i) {
        if (i != 0) {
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
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long j;
        LiveData<Boolean> liveData;
        LiveData<String> mutableLiveData;
        String str;
        // Snapshot and clear under the lock so that changes arriving during binding schedule
        // another pass.
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        LoginViewModel loginViewModel = this.mViewModel;
        boolean z = false;
        if ((15 & j) != 0) {
            // 13 = 8 + 4 + 1. A null view model or value leaves the login button disabled.
            if ((j & 13) != 0) {
                if (loginViewModel != null) {
                    liveData = loginViewModel.getSubmitEnabledLiveData();
                } else {
                    liveData = null;
                }
                updateLiveDataRegistration(0, liveData);
                z = ViewDataBinding.safeUnbox(liveData != null ? liveData.getValue() : null);
            }
            // 14 = 8 + 4 + 2. The email text is re-read only when that slot or the view model
            // changed.
            if ((j & 14) != 0) {
                if (loginViewModel != null) {
                    mutableLiveData = loginViewModel.getInviteEmailField();
                } else {
                    mutableLiveData = null;
                }
                updateLiveDataRegistration(1, mutableLiveData);
                if (mutableLiveData != null) {
                    str = mutableLiveData.getValue();
                } else {
                    str = null;
                }
            } else {
                str = null;
            }
        } else {
            str = null;
        }
        if ((13 & j) != 0) {
            this.findpasswordBtn.setEnabled(z);
        }
        // This runs only on a full invalidation, so the listeners and editTextWatcher are handed
        // over once.
        if ((j & 8) != 0) {
            this.findpasswordBtn.setOnClickListener(this.clickListener3);
            this.findpasswordCloseBtn.setOnClickListener(this.clickListener1);
            TextViewBindingAdapter.setTextWatcher(this.findpasswordEmail, null, this.editTextWatcher, null, null);
        }
        if ((j & 14) != 0) {
            // The email value is written back into the field after each change to slot 1 or the
            // view model.
            TextViewBindingAdapter.setText(this.findpasswordEmail, str);
        }
    }

    @Override
    public final void onClick(int i, View view) {
        if (i == 1) {
            LoginViewModel loginViewModel = this.mViewModel;
            boolean z = false;
            if (loginViewModel != null) {
                z = true;
            }
            if (z) {
                loginViewModel.onClickClose();
            }
        } else if (i == 3) {
            LoginViewModel loginViewModel2 = this.mViewModel;
            boolean z2 = false;
            if (loginViewModel2 != null) {
                z2 = true;
            }
            if (z2) {
                loginViewModel2.onSubmitInvite();
            }
        }
    }

    @Override
    public final void onTextChanged(int i, CharSequence charSequence, int i2, int i3, int i4) {
        LoginViewModel loginViewModel = this.mViewModel;
        boolean z = false;
        if (loginViewModel != null) {
            z = true;
        }
        if (z) {
            loginViewModel.onInviteEmailChanged(charSequence);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, @Nullable Object obj) {
        if (22 != i) {
            return false;
        }
        setViewModel((LoginViewModel) obj);
        return true;
    }
}
