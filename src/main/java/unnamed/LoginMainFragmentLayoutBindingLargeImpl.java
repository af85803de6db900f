/*
 * Keeps the login main screen's views in step with a LoginViewModel and sends user input back to
 * it. setViewModel and invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings
 * then takes and clears those bits under the lock, re-reads only the LiveData whose masks match,
 * re-registers observers in slots 0 to 3, and pushes the values to the access code input, the two
 * email text parts and the login button. When an observed LiveData changes, onFieldChange routes
 * it by slot to a handler that sets that slot's bit. Clicks and access-code edits come back
 * through numbered callbacks that onClick and onTextChanged switch on.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.NotoSansEditText;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;
import com.raltetix.remotemeeting.application.ui.login.LoginViewModel;
import com.raltetix.remotemeeting.application.ui.views.LiveMeetingBanner;
import com.raltetix.remotemeeting.application.ui.views.LoginLoungeBannerView;

/**
 * Binds the login main layout. Dirty bits: 0x1 email tail, 0x2 email head, 0x4 password-valid, 0x8
 * full input, 0x10 a replaced view model and 0x20 a full invalidation.
 */
public class LoginMainFragmentLayoutBindingLargeImpl extends FragmentBindingBase implements ClickCallback.ClickCallbackListener, InverseBindingHandler.BindingCallback {

    /**
     * No included layouts, so mapBindings finds views only by their binding tags and by the id
     * table below.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // These views have ids but no binding expressions. They take slots 11 to 31, after the
        // tagged views in slots 0 to 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.login_main_aru_logo, 11);
        sViewsWithIds.put(R.id.left_guideline, 12);
        sViewsWithIds.put(R.id.login_main_logo, 13);
        sViewsWithIds.put(R.id.login_main_description_text, 14);
        // The six access code bottom views fill slots 15 to 20. They are the first six views
        // handed to the base constructor.
        sViewsWithIds.put(R.id.access_code_number_bottom1, 15);
        sViewsWithIds.put(R.id.access_code_number_bottom2, 16);
        sViewsWithIds.put(R.id.access_code_number_bottom3, 17);
        sViewsWithIds.put(R.id.access_code_number_bottom4, 18);
        sViewsWithIds.put(R.id.access_code_number_bottom5, 19);
        sViewsWithIds.put(R.id.access_code_number_bottom6, 20);
        sViewsWithIds.put(R.id.login_main_guide_text, 21);
        sViewsWithIds.put(R.id.login_main_email_iv, 22);
        sViewsWithIds.put(R.id.login_main_email_text, 23);
        sViewsWithIds.put(R.id.login_main_email_arrow, 24);
        sViewsWithIds.put(R.id.login_main_google_iv, 25);
        sViewsWithIds.put(R.id.login_main_google_text, 26);
        sViewsWithIds.put(R.id.login_main_google_arrow, 27);
        sViewsWithIds.put(R.id.space, 28);
        sViewsWithIds.put(R.id.login_main_live_meeting_banner, 29);
        sViewsWithIds.put(R.id.login_main_key_up_invisible_group, 30);
        sViewsWithIds.put(R.id.login_main_key_up_visible_group, 31);
    }

    /**
     * Shared between the setters, the field-change handlers and executeBindings. After
     * construction every read and write of it happens under this object's lock.
     */
    private long mDirtyFlags;
    /**
     * Each listener is built once in the constructor and attached only when executeBindings sees
     * the 0x20 bit. The id it holds picks the branch in onClick or onTextChanged.
     */
    @Nullable
    private final View.OnClickListener mClickListener6;
    @Nullable
    private final View.OnClickListener mClickListener2;
    @Nullable
    private final View.OnClickListener mClickListener3;
    @Nullable
    private final View.OnClickListener mClickListener7;
    @Nullable
    private final TextViewBindingAdapter.OnTextChanged mChangeListener4;
    @Nullable
    private final View.OnClickListener mClickListener8;
    @Nullable
    private final View.OnClickListener mClickListener5;
    @Nullable
    private final View.OnClickListener mClickListener1;

    /**
     * mapBindings walks the root view and fills a 32-slot array, which the private constructor
     * unpacks by index into typed view fields.
     */
    public LoginMainFragmentLayoutBindingLargeImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // 32 is the slot count: eleven tagged views (0 to 10) plus the 21 id-only views above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }

    private LoginMainFragmentLayoutBindingLargeImpl(final DataBindingComponent bindingComponent, final View root, final Object[] array) {
        // 4 is the number of observed local fields, ids 0 to 3 in onFieldChange and
        // executeBindings.
        super(bindingComponent, root, 4, (View) array[15], (View) array[16], (View) array[17], (View) array[18], (View) array[19], (View) array[20], (NotoSansEditText) array[6], (View) array[3], (Guideline) array[12], (AppCompatImageView) array[11], (NotoSansTextView) array[4], (NotoSansTextView) array[5], (NotoSansTextView) array[2], (NotoSansTextView) array[14], (ImageView) array[24], (View) array[8], (ImageView) array[22], (NotoSansTextView) array[23], (ImageView) array[27], (View) array[9], (ImageView) array[25], (NotoSansTextView) array[26], (NotoSansTextView) array[21], (Button) array[7], (Group) array[30], (Group) array[31], (LiveMeetingBanner) array[29], (ImageView) array[13], (LoginLoungeBannerView) array[10], (ConstraintLayout) array[0], (ImageButton) array[1], (Space) array[28]);
        // Set to all ones before anything else, so hasPendingBindings reports true until
        // invalidateAll at the end narrows the mask to 0x20.
        this.mDirtyFlags = -1L;
        // These tags were only needed by mapBindings to locate the bound views, so they are
        // cleared here.
        this.loginMainAccessCodeInput.setTag((Object) null);
        this.loginMainEmailLogin.setTag((Object) null);
        this.loginMainEmailTextUsername.setTag((Object) null);
        this.loginMainEmailTextTail.setTag((Object) null);
        this.loginMainLiveMeeting.setTag((Object) null);
        this.loginMainSignIn.setTag((Object) null);
        this.loginMainSignUp.setTag((Object) null);
        this.loginMainLogin.setTag((Object) null);
        this.loginMainLoungeBanner.setTag((Object) null);
        this.loginMainWrap.setTag((Object) null);
        this.loginMainSetting.setTag((Object) null);
        this.setRootTag(root);
        // Each callback's id must match a case below: clicks use 1, 2, 3, 5, 6, 7 and 8, and the
        // access-code text watcher uses 4.
        this.mClickListener6 = new ClickCallback(this, 6);
        this.mClickListener2 = new ClickCallback(this, 2);
        this.mClickListener3 = new ClickCallback((ClickCallback.ClickCallbackListener) this, 3);
        this.mClickListener7 = new ClickCallback(this, 7);
        this.mChangeListener4 = new InverseBindingHandler((InverseBindingHandler.BindingCallback) this, 4);
        this.mClickListener8 = new ClickCallback(this, 8);
        this.mClickListener5 = new ClickCallback(this, 5);
        this.mClickListener1 = new ClickCallback(this, 1);
        // This replaces the all-ones mask with only the full-invalidation bit, so the first pass
        // reads all four LiveData and attaches every listener.
        this.invalidateAll();
    }

    /**
     * Reached for local field 1, the email head LiveData. Only fieldId 0 marks it dirty.
     */
    private boolean onChangeGuideText(final LiveData<String> emailHead, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Reached for local field 2, the password-valid LiveData.
     */
    private boolean onChangeEnabled(final LiveData<Boolean> passwordValid, final int fieldId) {
        // Any fieldId other than 0 leaves the flags unchanged and returns false, which reports no
        // change.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Reached for local field 0, the email tail LiveData.
     */
    private boolean onChangeDescription(final LiveData<String> emailTail, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Reached for local field 3, the full input field.
     */
    private boolean onChangeEmailError(final LiveData<String> fullInput, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 32 is 0x20. Assigning it rather than ORing drops any pending bits, which is harmless
            // because every mask in executeBindings includes 0x20, so this single bit makes the
            // next pass do all of the work.
            this.mDirtyFlags = 32L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 email tail, 1 email
        // head, 2 password-valid, 3 full input. Any other slot returns false. For example, a
        // change to the head LiveData arrives as slot 1 and sets bit 0x2.
        switch (localFieldId) {
            default: {
                return false;
            }
            case 3: {
                return this.onChangeEmailError((LiveData) object, fieldId);
            }
            case 2: {
                return this.onChangeEnabled((LiveData) object, fieldId);
            }
            case 1: {
                return this.onChangeGuideText((LiveData) object, fieldId);
            }
            case 0: {
                return this.onChangeDescription((LiveData) object, fieldId);
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This includes the -1 set during construction and any bit added by a handler after
            // the last pass.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so changes made during binding set
            // new bits and cause another pass.
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Read once, so every block below uses the same model even if mViewModel is replaced
        // during the pass.
        final LoginViewModel viewModel = this.mViewModel;
        String emailTail;
        String emailHead;
        boolean passwordValid;
        String fullInput;
        // 0x3F means any bit is set. Each inner mask joins one LiveData bit with the model (0x10)
        // and full (0x20) bits, e.g. 0x38 = 0x20 | 0x10 | 0x8.
        if ((mDirtyFlags & 0x3FL) != 0x0L) {
            // For example, after setViewModel only 0x10 is set. 0x10 & 0x31 is nonzero, so the
            // tail is re-read, and the same holds for all four masks. After a tail change only 0x1
            // is set, so only this block and the tail text update run.
            if ((mDirtyFlags & 0x31L) != 0x0L) {
                LiveData<String> emailTailLiveData;
                if (viewModel != null) {
                    emailTailLiveData = viewModel.getEmailTailLiveData();
                } else {
                    emailTailLiveData = null;
                }
                // Re-registering follows the LiveData of the current model; a null model drops the
                // observer for this id.
                this.updateLiveDataRegistration(0, emailTailLiveData);
                if (emailTailLiveData != null) {
                    emailTail = emailTailLiveData.getValue();
                } else {
                    emailTail = null;
                }
            } else {
                emailTail = null;
            }
            // Mask 0x32 joins the email head bit 0x2 with the model and full bits. It guards both
            // this read and the username text update.
            if ((mDirtyFlags & 0x32L) != 0x0L) {
                LiveData<String> emailHeadLiveData;
                if (viewModel != null) {
                    emailHeadLiveData = viewModel.getEmailHeadLiveData();
                } else {
                    emailHeadLiveData = null;
                }
                this.updateLiveDataRegistration(1, emailHeadLiveData);
                if (emailHeadLiveData != null) {
                    emailHead = emailHeadLiveData.getValue();
                } else {
                    emailHead = null;
                }
            } else {
                emailHead = null;
            }
            // Mask 0x34 joins the password-valid bit 0x4 with the model and full bits, and matches
            // the login button update at the end.
            if ((mDirtyFlags & 0x34L) != 0x0L) {
                LiveData<Boolean> passwordValidLiveData;
                if (viewModel != null) {
                    passwordValidLiveData = viewModel.getPasswordValidLiveData();
                } else {
                    passwordValidLiveData = null;
                }
                this.updateLiveDataRegistration(2, passwordValidLiveData);
                // A null model, LiveData or value all give false, which disables the enter button.
                passwordValid = ViewDataBinding.safeUnbox(passwordValidLiveData != null ? passwordValidLiveData.getValue() : null);
            } else {
                // The value is unused in this case, because the enter button is only updated under
                // the same 0x34 mask.
                passwordValid = false;
            }
            if ((mDirtyFlags & 0x38L) != 0x0L) {
                LiveData fullInputField;
                if (viewModel != null) {
                    fullInputField = viewModel.getFullInputField();
                } else {
                    fullInputField = null;
                }
                // Slot 3 is registered with a raw LiveData. Its value is cast to String below
                // before it reaches the access code input.
                this.updateLiveDataRegistration(3, fullInputField);
                if (fullInputField != null) {
                    fullInput = (String) fullInputField.getValue();
                } else {
                    fullInput = null;
                }
            } else {
                fullInput = null;
            }
        } else {
            // With no bits set, these defaults are never used, because every update mask below is
            // a subset of 0x3F.
            fullInput = null;
            emailTail = null;
            emailHead = null;
            passwordValid = false;
        }
        // The access code text is rewritten only when the full input or the model changed.
        if ((mDirtyFlags & 0x38L) != 0x0L) {
            // TextViewBindingAdapter.setText skips the update when the text already matches, so
            // the model echoing the user's own typing does not rewrite the field.
            TextViewBindingAdapter.setText(this.loginMainAccessCodeInput, fullInput);
        }
        // Listeners are only attached on a full invalidation
        if ((mDirtyFlags & 0x20L) != 0x0L) {
            // Only the on-change slot of the text watcher is filled. The before-change and
            // after-change slots are passed as null.
            TextViewBindingAdapter.setTextWatcher(this.loginMainAccessCodeInput, null, this.mChangeListener4, null, null);
            // Click ids: setting 1, live meeting 2, email login 3, login 5, sign in 6, sign up 7,
            // lounge banner 8.
            this.loginMainEmailLogin.setOnClickListener(this.mClickListener3);
            this.loginMainLiveMeeting.setOnClickListener(this.mClickListener2);
            this.loginMainSignIn.setOnClickListener(this.mClickListener6);
            this.loginMainSignUp.setOnClickListener(this.mClickListener7);
            this.loginMainLogin.setOnClickListener(this.mClickListener5);
            this.loginMainLoungeBanner.setOnClickListener(this.mClickListener8);
            this.loginMainSetting.setOnClickListener(this.mClickListener1);
        }
        if ((mDirtyFlags & 0x32L) != 0x0L) {
            // A null model, a null LiveData or a null value all set null text on the view.
            TextViewBindingAdapter.setText(this.loginMainEmailTextUsername, emailHead);
        }
        if ((mDirtyFlags & 0x31L) != 0x0L) {
            TextViewBindingAdapter.setText(this.loginMainEmailTextTail, emailTail);
        }
        if ((mDirtyFlags & 0x34L) != 0x0L) {
            // passwordValid is false here whenever the model, the LiveData or its value is null.
            this.loginMainLogin.setEnabled(passwordValid);
        }
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Id 22 is the view model variable. It returns true after setViewModel, and any other id
        // returns false and changes nothing.
        boolean b = true;
        if (22 == variableId) {
            this.setViewModel((LoginViewModel) variable);
            return b;
        }
        b = false;
        return b;
    }

    @Override
    public void setViewModel(@Nullable final LoginViewModel viewModel) {
        // The field is assigned before the bit is set, so the pass that follows reads the new
        // model.
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x10 makes the next pass re-read every LiveData from the new model.
            this.mDirtyFlags |= 0x10L;
        }
        // Tells observers of this binding that variable 22 changed, then asks for a rebind to
        // apply the 0x10 bit.
        this.notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public final void onClick(final int sourceId, final View view) {
        // Each branch reads mViewModel when the click happens, so a replaced model receives events
        // without listeners being reattached. A null model ignores the click, and unknown ids fall
        // to default. For example, tapping loginMainLogin (id 5) calls
        // joinGuestByCurrentAccessCode.
        switch (sourceId) {
            default: {
                break;
            }
            case 8: {
                final LoginViewModel model8 = this.mViewModel;
                if (model8 != null) {
                    model8.openBannerSite();
                }
                break;
            }
            case 7: {
                final LoginViewModel model7 = this.mViewModel;
                if (model7 != null) {
                    model7.onGoogleLoginClicked();
                }
                break;
            }
            case 6: {
                final LoginViewModel model6 = this.mViewModel;
                if (model6 != null) {
                    model6.onEmailLoginClicked();
                }
                break;
            }
            case 5: {
                final LoginViewModel model5 = this.mViewModel;
                if (model5 != null) {
                    model5.joinGuestByCurrentAccessCode();
                }
                break;
            }
            case 3: {
                final LoginViewModel model3 = this.mViewModel;
                if (model3 != null) {
                    model3.onClickEmailLogin();
                }
                break;
            }
            case 2: {
                final LoginViewModel model2 = this.mViewModel;
                if (model2 != null) {
                    model2.onClickLiveMeeting();
                }
                break;
            }
            case 1: {
                final LoginViewModel model1 = this.mViewModel;
                if (model1 != null) {
                    model1.startSettingActivity();
                }
                break;
            }
        }
    }

    @Override
    public final void onTextChanged(final int sourceId, final CharSequence charSequence, final int start, final int before, final int count) {
        // sourceId is not checked, because only mChangeListener4 on accessCodeEdit delivers text
        // changes here.
        final LoginViewModel model = this.mViewModel;
        // Only the new text is forwarded. start, before and count are ignored, and an edit made
        // while no model is set is dropped.
        if (model != null) {
            model.setDisplayInput(charSequence);
        }
    }
}
