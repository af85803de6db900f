/*
 * Binds the tablet-landscape login screen to a LoginViewModel through a bit set of pending
 * changes. A LiveData change or a new view model sets bits in mDirtyFlags, and executeBindings
 * takes and clears those bits under a lock. It then re-registers and reads only the LiveData whose
 * bits are set and updates the matching views. Clicks and text edits come back through numbered
 * callbacks, which onClick and onTextChanged route to view model methods; each does nothing while
 * no view model is set.
 */
package unnamed;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.NotoSansEditText;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;
import com.raltetix.remotemeeting.application.ui.login.LoginViewModel;
import com.raltetix.remotemeeting.application.ui.views.LiveMeetingBanner;
import com.raltetix.remotemeeting.application.ui.views.LoginLoungeBannerView;

public class LoginMainFragmentLayoutBindingSw600dpLandImpl extends FragmentBindingBase implements InverseBindingHandler.BindingCallback, ClickCallback.ClickCallbackListener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids that have no binding expressions to slot indices 11 to 30 of the array that
     * mapBindings fills; the constructor reads views from fixed slots of that array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Forwards text changes to onTextChanged with callback id 4.
     */
    @Nullable
    private final TextViewBindingAdapter.OnTextChanged mCallback;
    /**
     * Each click listener forwards to onClick with its own id, and the listener numbers do not
     * match those ids. For example, mClickListener1 carries id 8, sits on the lounge banner and
     * ends in openBannerSite.
     */
    @Nullable
    private final View.OnClickListener mClickListener1;
    @Nullable
    private final View.OnClickListener mClickListener2;
    @Nullable
    private final View.OnClickListener mClickListener3;
    @Nullable
    private final View.OnClickListener mClickListener4;
    @Nullable
    private final View.OnClickListener mClickListener5;
    @Nullable
    private final View.OnClickListener mClickListener6;
    @Nullable
    private final View.OnClickListener mClickListener7;
    /**
     * The bits are 1 for LiveData field 0 (email tail), 2 for field 1 (email head), 4 for field 2
     * (password valid), 8 for field 3 (full input), 16 for a new view model and 32 for a full
     * rebind that also attaches listeners. The starting value of -1 is replaced by 32 when the
     * constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.login_main_aru_logo, 11);
        sViewsWithIds.put(R.id.login_main_logo, 12);
        sViewsWithIds.put(R.id.login_main_description_text, 13);
        sViewsWithIds.put(R.id.access_code_number_bottom1, 14);
        sViewsWithIds.put(R.id.access_code_number_bottom2, 15);
        sViewsWithIds.put(R.id.access_code_number_bottom3, 16);
        sViewsWithIds.put(R.id.access_code_number_bottom4, 17);
        sViewsWithIds.put(R.id.access_code_number_bottom5, 18);
        sViewsWithIds.put(R.id.access_code_number_bottom6, 19);
        sViewsWithIds.put(R.id.login_main_guide_text, 20);
        sViewsWithIds.put(R.id.login_main_email_iv, 21);
        sViewsWithIds.put(R.id.login_main_email_text, 22);
        sViewsWithIds.put(R.id.login_main_email_arrow, 23);
        sViewsWithIds.put(R.id.login_main_google_iv, 24);
        sViewsWithIds.put(R.id.login_main_google_text, 25);
        sViewsWithIds.put(R.id.login_main_google_arrow, 26);
        sViewsWithIds.put(R.id.space, 27);
        sViewsWithIds.put(R.id.login_main_live_meeting_banner, 28);
        sViewsWithIds.put(R.id.login_main_key_up_invisible_group, 29);
        sViewsWithIds.put(R.id.login_main_key_up_visible_group, 30);
    }

    public LoginMainFragmentLayoutBindingSw600dpLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 31 is the size of the slot array, covering indices 0 to 30.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }

    private LoginMainFragmentLayoutBindingSw600dpLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 passed to super is the number of observed LiveData fields, ids 0 to 3, matching
        // the registration indices used in executeBindings.
        super(bindingComponent, root, 4, (View) bindings[14], (View) bindings[15], (View) bindings[16], (View) bindings[17], (View) bindings[18], (View) bindings[19], (NotoSansEditText) bindings[6], (View) bindings[3], null, (AppCompatImageView) bindings[11], (NotoSansTextView) bindings[4], (NotoSansTextView) bindings[5], (NotoSansTextView) bindings[2], (NotoSansTextView) bindings[13], (ImageView) bindings[23], (View) bindings[8], (ImageView) bindings[21], (NotoSansTextView) bindings[22], (ImageView) bindings[26], (View) bindings[9], (ImageView) bindings[24], (NotoSansTextView) bindings[25], (NotoSansTextView) bindings[20], (Button) bindings[7], (Group) bindings[29], (Group) bindings[30], (LiveMeetingBanner) bindings[28], (ImageView) bindings[12], (LoginLoungeBannerView) bindings[10], (ConstraintLayout) bindings[0], (ImageButton) bindings[1], (Space) bindings[27]);
        this.loginMainAccessCodeInput.setTag(null);
        this.loginMainEmailLogin.setTag(null);
        this.loginMainEmailTextUsername.setTag(null);
        this.loginMainEmailTextTail.setTag(null);
        this.loginMainLiveMeeting.setTag(null);
        this.loginMainSignIn.setTag(null);
        this.loginMainSignUp.setTag(null);
        this.loginMainLogin.setTag(null);
        this.loginMainLoungeBanner.setTag(null);
        this.loginMainWrap.setTag(null);
        this.loginMainSetting.setTag(null);
        setRootTag(root);
        // These ids are the values that onClick and onTextChanged receive. Id 4 goes to the text
        // watcher and the other seven go to click handlers.
        this.mCallback = new InverseBindingHandler(this, 4);
        this.mClickListener1 = new ClickCallback(this, 8);
        this.mClickListener2 = new ClickCallback(this, 5);
        this.mClickListener3 = new ClickCallback(this, 1);
        this.mClickListener4 = new ClickCallback(this, 6);
        this.mClickListener5 = new ClickCallback(this, 2);
        this.mClickListener6 = new ClickCallback(this, 3);
        this.mClickListener7 = new ClickCallback(this, 7);
        // Bit 32 is part of every mask tested in executeBindings (49, 50, 52, 56), so the first
        // pass reads all four LiveData sources and attaches every listener.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit still set means a pass has not yet consumed it.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flags are assigned rather than ORed in, because bit 32 already covers every mask
            // and any other pending bit adds nothing.
            this.mDirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field ids are the indices given to updateLiveDataRegistration. Id 0 is the
                // email-tail LiveData, whatever the handler's name, and a change to it marks bit
                // 1.
                return onChangeViewModelTitle((LiveData) object, fieldId);
            case 1:
                return onChangeViewModelSubtitle((LiveData) object, fieldId);
            case 2:
                return onChangeViewModelEnabled((LiveData) object, fieldId);
            case 3:
                return onChangeViewModelCode((LiveData) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelTitle(LiveData<String> object, int fieldId) {
        // Only fieldId 0 (the LiveData value itself changed) counts. Any other id returns false
        // and triggers no rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeViewModelSubtitle(LiveData<String> object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeViewModelEnabled(LiveData<Boolean> object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeViewModelCode(LiveData<String> object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable LoginViewModel viewModel) {
        // The model is stored before bit 16 is set. Bit 16 is in every LiveData mask, so the next
        // pass fetches and re-registers all four sources from the new model, or unregisters them
        // when it is null.
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        // 22 is the same variable id that setVariable accepts.
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other variable id is rejected with false and leaves the binding unchanged.
        if (22 != variableId) {
            return false;
        }
        setViewModel((LoginViewModel) variable);
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the flags under the lock means that changes arriving during this
            // pass set fresh bits, which are kept for a later pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        LoginViewModel viewModel = this.mViewModel;
        String emailTailValue;
        String emailHeadValue;
        boolean passwordValid;
        String fullInputValue;
        // 63 covers all six bits; without any of them every value keeps its default and no view is
        // touched.
        if ((dirtyFlags & 63) != 0) {
            // 49 is 32|16|1, so the tail is re-read on its own change, on a new model or on a full
            // rebind. For example, flags of 1 pass 49 but fail 50, 52 and 56, so only the tail
            // text is set again.
            if ((dirtyFlags & 49) != 0) {
                LiveData<String> emailTailLiveData = viewModel != null ? viewModel.getEmailTailLiveData() : null;
                // Registration at index 0 moves observation to the current LiveData, or drops it
                // when null, so that later changes to it arrive as local field 0.
                updateLiveDataRegistration(0, emailTailLiveData);
                emailTailValue = emailTailLiveData != null ? emailTailLiveData.getValue() : null;
            } else {
                emailTailValue = null;
            }
            if ((dirtyFlags & 50) != 0) {
                LiveData<String> emailHeadLiveData = viewModel != null ? viewModel.getEmailHeadLiveData() : null;
                updateLiveDataRegistration(1, emailHeadLiveData);
                emailHeadValue = emailHeadLiveData != null ? emailHeadLiveData.getValue() : null;
            } else {
                emailHeadValue = null;
            }
            if ((dirtyFlags & 52) != 0) {
                LiveData<Boolean> passwordValidLiveData = viewModel != null ? viewModel.getPasswordValidLiveData() : null;
                updateLiveDataRegistration(2, passwordValidLiveData);
                // safeUnbox turns a missing model, LiveData or value into false, which leaves the
                // login button disabled.
                passwordValid = ViewDataBinding.safeUnbox(passwordValidLiveData != null ? passwordValidLiveData.getValue() : null);
            } else {
                passwordValid = false;
            }
            if ((dirtyFlags & 56) != 0) {
                // The LiveData is raw, and its value is cast to String when read.
                LiveData fullInputField = viewModel != null ? viewModel.getFullInputField() : null;
                updateLiveDataRegistration(3, fullInputField);
                if (fullInputField != null) {
                    fullInputValue = (String) fullInputField.getValue();
                } else {
                    fullInputValue = null;
                }
            } else {
                fullInputValue = null;
            }
        } else {
            // These defaults are never written to views, because each view update below is guarded
            // by the same mask as the read.
            fullInputValue = null;
            emailTailValue = null;
            emailHeadValue = null;
            passwordValid = false;
        }
        // 56 is 32|16|8: the access-code text is re-set from the full-input LiveData.
        if ((56 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.loginMainAccessCodeInput, fullInputValue);
        }
        // Listeners are attached only on a full rebind. A new view model does not need them
        // attached again, because the handlers read mViewModel at event time.
        if ((32 & dirtyFlags) != 0) {
            // Only the on-text-changed slot is filled; the before-change and after-change slots
            // stay null.
            TextViewBindingAdapter.setTextWatcher(this.loginMainAccessCodeInput, null, this.mCallback, null, null);
            this.loginMainEmailLogin.setOnClickListener(this.mClickListener6);
            this.loginMainLiveMeeting.setOnClickListener(this.mClickListener5);
            this.loginMainSignIn.setOnClickListener(this.mClickListener4);
            this.loginMainSignUp.setOnClickListener(this.mClickListener7);
            this.loginMainLogin.setOnClickListener(this.mClickListener2);
            this.loginMainLoungeBanner.setOnClickListener(this.mClickListener1);
            this.loginMainSetting.setOnClickListener(this.mClickListener3);
        }
        if ((50 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.loginMainEmailTextUsername, emailHeadValue);
        }
        if ((49 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.loginMainEmailTextTail, emailTailValue);
        }
        if ((dirtyFlags & 52) != 0) {
            this.loginMainLogin.setEnabled(passwordValid);
        }
    }

    @Override
    public final void onTextChanged(int callbackId, CharSequence value, int start, int before, int count) {
        // The view model is read when the event fires, so edits made while none is set are
        // dropped. The callback id is not checked because this is the only text callback.
        LoginViewModel viewModel = this.mViewModel;
        boolean hasViewModel = (viewModel != null);
        if (hasViewModel) {
            viewModel.setDisplayInput(value);
        }
    }

    @Override
    public final void onClick(int callbackId, View view) {
        // Every case reads the current view model and returns without action when it is null. Ids
        // map to views as follows: 1 settings button, 2 live meeting, 3 email login view, 5 login
        // button, 6 sign-in, 7 sign-up, 8 lounge banner.
        boolean hasViewModel = true;
        switch (callbackId) {
            case 1:
                LoginViewModel viewModel = this.mViewModel;
                if (viewModel == null) {
                    hasViewModel = false;
                }
                if (hasViewModel) {
                    viewModel.startSettingActivity();
                    return;
                }
                return;
            case 2:
                LoginViewModel viewModel2 = this.mViewModel;
                if (viewModel2 == null) {
                    hasViewModel = false;
                }
                if (hasViewModel) {
                    viewModel2.onClickLiveMeeting();
                    return;
                }
                return;
            case 3:
                LoginViewModel viewModel3 = this.mViewModel;
                if (viewModel3 == null) {
                    hasViewModel = false;
                }
                if (hasViewModel) {
                    viewModel3.onClickEmailLogin();
                    return;
                }
                return;
            case 5:
                LoginViewModel viewModel4 = this.mViewModel;
                if (viewModel4 == null) {
                    hasViewModel = false;
                }
                if (hasViewModel) {
                    // The login button joins as a guest using the access code currently in the
                    // view model.
                    viewModel4.joinGuestByCurrentAccessCode();
                    return;
                }
                return;
            case 6:
                LoginViewModel viewModel5 = this.mViewModel;
                if (viewModel5 == null) {
                    hasViewModel = false;
                }
                if (hasViewModel) {
                    viewModel5.onEmailLoginClicked();
                    return;
                }
                return;
            case 7:
                LoginViewModel viewModel6 = this.mViewModel;
                if (viewModel6 == null) {
                    hasViewModel = false;
                }
                if (hasViewModel) {
                    viewModel6.onGoogleLoginClicked();
                    return;
                }
                return;
            case 8:
                LoginViewModel viewModel7 = this.mViewModel;
                if (viewModel7 == null) {
                    hasViewModel = false;
                }
                if (hasViewModel) {
                    viewModel7.openBannerSite();
                    return;
                }
                return;
            // No click listener carries id 4, so only unknown ids reach this branch.
            default:
                return;
        }
    }
}
