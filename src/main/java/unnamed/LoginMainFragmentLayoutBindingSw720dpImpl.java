/*
 * Data binding for a login layout that ties a LoginViewModel to four LiveData values, an access
 * code text watcher and seven click listeners. setViewModel, invalidateAll and onFieldChange each
 * set bits in mDirtyFlags. executeBindings later snapshots those bits and refreshes only the views
 * whose mask matches. Each pass that reads a LiveData re-registers it under local field id 0 to 3,
 * so its later changes come back through onFieldChange. Clicks and text edits flow the other way,
 * through onClick and onTextChanged into the view model.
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

public class LoginMainFragmentLayoutBindingSw720dpImpl extends FragmentBindingBase implements ClickCallback.ClickCallbackListener, InverseBindingHandler.BindingCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bits: 1 is the title (getEmailTailLiveData), 2 the guide (getEmailHeadLiveData), 4 the
     * key-up flag (getPasswordValidLiveData), 8 the access code, 16 the view model, and 32 a full
     * refresh including listeners. The value -1 marks everything dirty until the constructor's
     * invalidateAll sets it to 32.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private final View.OnClickListener mClickListener1;
    @Nullable
    private final View.OnClickListener mClickListener2;
    @Nullable
    private final View.OnClickListener mClickListener3;
    @Nullable
    private final View.OnClickListener mClickListener5;
    @Nullable
    private final View.OnClickListener mClickListener6;
    @Nullable
    private final View.OnClickListener mClickListener7;
    @Nullable
    private final View.OnClickListener mClickListener8;
    @Nullable
    private final TextViewBindingAdapter.OnTextChanged mTextChangedListener;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views with ids but no binding expressions take slots 11 to 30. Slots 0 to 10 are the
        // tagged views that the bindings use, giving 31 slots in all.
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

    public LoginMainFragmentLayoutBindingSw720dpImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, mapBindings(component, view, 31, sIncludes, sViewsWithIds));
    }

    /**
     * Only fieldId 0 sets the bit and returns true; any other id leaves the flags alone and
     * returns false. The four handlers differ only in the bit they set.
     */
    private boolean onChangeViewModelGuide(LiveData<String> value, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelKeyUpVisible(LiveData<Boolean> value, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelTitle(LiveData<String> value, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelAccessCode(LiveData<String> value, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void onTextChanged(int id, CharSequence text, int s, int start, int count) {
        LoginViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
            viewModel.setDisplayInput(text);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 32, yet every mask tested in executeBindings contains 32. The next
            // pass therefore re-reads all four LiveData values and also reinstalls the listeners.
            this.mDirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // sourceId matches the number each ClickCallback received in the constructor: 1 settings
        // button, 2 live meeting, 3 email login, 5 login button, 6 sign in, 7 sign up, 8 lounge
        // banner. Id 4 belongs to the text-change handler. A null view model makes any click a
        // no-op.
        switch (sourceId) {
            case 1:
                LoginViewModel mTempViewModel = this.mViewModel;
                if (mTempViewModel != null) {
                    mTempViewModel.startSettingActivity();
                    return;
                }
                return;
            case 2:
                LoginViewModel mTempViewModel2 = this.mViewModel;
                if (mTempViewModel2 != null) {
                    mTempViewModel2.onClickLiveMeeting();
                    return;
                }
                return;
            case 3:
                LoginViewModel mTempViewModel3 = this.mViewModel;
                if (mTempViewModel3 != null) {
                    mTempViewModel3.onClickEmailLogin();
                    return;
                }
                return;
            case 5:
                LoginViewModel mTempViewModel4 = this.mViewModel;
                if (mTempViewModel4 != null) {
                    mTempViewModel4.joinGuestByCurrentAccessCode();
                    return;
                }
                return;
            case 6:
                LoginViewModel mTempViewModel5 = this.mViewModel;
                if (mTempViewModel5 != null) {
                    mTempViewModel5.onEmailLoginClicked();
                    return;
                }
                return;
            case 7:
                LoginViewModel mTempViewModel6 = this.mViewModel;
                if (mTempViewModel6 != null) {
                    mTempViewModel6.onGoogleLoginClicked();
                    return;
                }
                return;
            case 8:
                LoginViewModel mTempViewModel7 = this.mViewModel;
                if (mTempViewModel7 != null) {
                    mTempViewModel7.openBannerSite();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings: 0
        // title, 1 guide, 2 key-up flag, 3 access code. A true result marks the binding for a
        // rebind.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelTitle((LiveData<String>) object, fieldId);
            case 1:
                return onChangeViewModelGuide((LiveData<String>) object, fieldId);
            case 2:
                return onChangeViewModelKeyUpVisible((LiveData<Boolean>) object, fieldId);
            case 3:
                return onChangeViewModelAccessCode((LiveData<String>) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setViewModel(@Nullable LoginViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 16 is in every per-value mask, so a new view model makes the next pass re-read
            // and re-register all four LiveData without reinstalling listeners. 22 is the id that
            // setVariable accepts.
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String viewModelGuide;
        String viewModelAccessCodeFGet;
        boolean viewModelKeyUpVisibleFGetUnbox = false;
        String viewModelTitleFGet;
        // Snapshots and clears the flags under the lock. A change that arrives while binding then
        // sets fresh bits for a later pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        LoginViewModel loginViewModel = this.mViewModel;
        String stringJoinWithNewline2 = null;
        String email_text;
        String email_iv;
        // Masks are 49 = 32|16|1, 50 = 32|16|2, 52 = 32|16|4 and 56 = 32|16|8. A title change
        // alone sets bit 1, so only the 49 branch reads getEmailTailLiveData and only
        // loginMainEmailTextTail is rewritten.
        if ((dirtyFlags & 63) != 0) {
            if ((dirtyFlags & 49) != 0) {
                LiveData<String> viewModelTitle = loginViewModel != null ? loginViewModel.getEmailTailLiveData() : null;
                // Registers this LiveData under slot 0 and replaces any earlier one. A null from a
                // missing view model stops observing the old value.
                updateLiveDataRegistration(0, viewModelTitle);
                viewModelTitleFGet = viewModelTitle != null ? viewModelTitle.getValue() : null;
            } else {
                viewModelTitleFGet = null;
            }
            if ((dirtyFlags & 50) != 0) {
                LiveData<String> viewModelGuide2 = loginViewModel != null ? loginViewModel.getEmailHeadLiveData() : null;
                updateLiveDataRegistration(1, viewModelGuide2);
                viewModelGuide = viewModelGuide2 != null ? viewModelGuide2.getValue() : null;
            } else {
                viewModelGuide = null;
            }
            if ((dirtyFlags & 52) != 0) {
                LiveData<Boolean> viewModelKeyUpVisible2 = loginViewModel != null ? loginViewModel.getPasswordValidLiveData() : null;
                updateLiveDataRegistration(2, viewModelKeyUpVisible2);
                // safeUnbox turns a null LiveData or null value into false, so the login button
                // stays disabled until the value is true.
                viewModelKeyUpVisibleFGetUnbox = ViewDataBinding.safeUnbox(viewModelKeyUpVisible2 != null ? viewModelKeyUpVisible2.getValue() : null);
            }
            if ((dirtyFlags & 56) != 0) {
                LiveData<String> viewModelAccessCode = loginViewModel != null ? loginViewModel.getFullInputField() : null;
                updateLiveDataRegistration(3, viewModelAccessCode);
                if (viewModelAccessCode != null) {
                    stringJoinWithNewline2 = viewModelAccessCode.getValue();
                }
                viewModelAccessCodeFGet = stringJoinWithNewline2;
            } else {
                viewModelAccessCodeFGet = null;
            }
            // email_text carries the title value and email_iv the guide value. They feed
            // loginMainEmailTextTail and loginMainEmailTextUsername below.
            email_text = viewModelTitleFGet;
            email_iv = viewModelGuide;
        } else {
            email_text = null;
            email_iv = null;
            viewModelAccessCodeFGet = null;
        }
        // Each view write uses the same mask as the read that produced its value, so the null
        // defaults above never reach a view.
        if ((dirtyFlags & 56) != 0) {
            TextViewBindingAdapter.setText(this.loginMainAccessCodeInput, viewModelAccessCodeFGet);
        }
        if ((dirtyFlags & 32) != 0) {
            // Only bit 32 installs the watcher and click listeners. A view model change keeps the
            // ones already set, because they read mViewModel when the event fires.
            TextViewBindingAdapter.setTextWatcher(this.loginMainAccessCodeInput, null, this.mTextChangedListener, null, null);
            this.loginMainEmailLogin.setOnClickListener(this.mClickListener3);
            this.loginMainLiveMeeting.setOnClickListener(this.mClickListener2);
            this.loginMainSignIn.setOnClickListener(this.mClickListener6);
            this.loginMainSignUp.setOnClickListener(this.mClickListener7);
            this.loginMainLogin.setOnClickListener(this.mClickListener5);
            this.loginMainLoungeBanner.setOnClickListener(this.mClickListener8);
            this.loginMainSetting.setOnClickListener(this.mClickListener1);
        }
        if ((dirtyFlags & 50) != 0) {
            TextViewBindingAdapter.setText(this.loginMainEmailTextUsername, email_iv);
        }
        if ((dirtyFlags & 49) != 0) {
            TextViewBindingAdapter.setText(this.loginMainEmailTextTail, email_text);
        }
        if ((dirtyFlags & 52) != 0) {
            this.loginMainLogin.setEnabled(viewModelKeyUpVisibleFGetUnbox);
        }
    }

    private LoginMainFragmentLayoutBindingSw720dpImpl(DataBindingComponent component, View view, Object[] bindings) {
        // 4 is the number of observed LiveData slots. Each cast index matches the static table or
        // one of the tagged slots 0 to 10.
        super(component, view, 4, (View) bindings[14],  (View) bindings[15],  (View) bindings[16],  (View) bindings[17],  (View) bindings[18],  (View) bindings[19],  (NotoSansEditText) bindings[6],  (View) bindings[3],  null,  (AppCompatImageView) bindings[11],  (NotoSansTextView) bindings[4],  (NotoSansTextView) bindings[5],  (NotoSansTextView) bindings[2],  (NotoSansTextView) bindings[13],  (ImageView) bindings[23],  (View) bindings[8],  (ImageView) bindings[21],  (NotoSansTextView) bindings[22],  (ImageView) bindings[26],  (View) bindings[9],  (ImageView) bindings[24],  (NotoSansTextView) bindings[25],  (NotoSansTextView) bindings[20],  (Button) bindings[7],  (Group) bindings[29],  (Group) bindings[30],  (LiveMeetingBanner) bindings[28],  (ImageView) bindings[12],  (LoginLoungeBannerView) bindings[10],  (ConstraintLayout) bindings[0],  (ImageButton) bindings[1],  (Space) bindings[27]);
        // Clears the tags that mapBindings used to locate the bound views.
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
        setRootTag(view);
        // Each listener id must match a case in onClick, and 4 goes to the text handler. They are
        // all created before invalidateAll, so the first pass has them to install.
        this.mClickListener7 = new ClickCallback(this, 7);
        this.mClickListener3 = new ClickCallback(this, 3);
        this.mClickListener2 = new ClickCallback(this, 2);
        this.mClickListener8 = new ClickCallback(this, 8);
        this.mTextChangedListener = new InverseBindingHandler(this, 4);
        this.mClickListener5 = new ClickCallback(this, 5);
        this.mClickListener6 = new ClickCallback(this, 6);
        this.mClickListener1 = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int localFieldId, @Nullable Object variable) {
        // Accepts only the view model id 22; any other id returns false.
        if (22 != localFieldId) {
            return false;
        }
        setViewModel((LoginViewModel) variable);
        return true;
    }
}
