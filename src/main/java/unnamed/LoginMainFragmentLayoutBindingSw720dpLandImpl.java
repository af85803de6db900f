/*
 * Binds a LoginViewModel to the login screen's views for this layout variant. mapBindings collects
 * the layout's views into a 31-slot array whose entries feed the base constructor. Bits in
 * mDirtyFlags record which of four observed LiveData values changed, or whether the view model or
 * everything was invalidated, and executeBindings consumes those bits to push text, enabled state
 * and, on a full rebind, listeners into the views. Clicks and text edits return through
 * ClickCallback and InverseBindingHandler with an integer source id, and onClick and onTextChanged
 * dispatch them to the current view model.
 */
package unnamed;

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
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.NotoSansEditText;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;
import com.raltetix.remotemeeting.application.ui.login.LoginViewModel;
import com.raltetix.remotemeeting.application.ui.views.LiveMeetingBanner;
import com.raltetix.remotemeeting.application.ui.views.LoginLoungeBannerView;

public class LoginMainFragmentLayoutBindingSw720dpLandImpl extends FragmentBindingBase implements InverseBindingHandler.BindingCallback, ClickCallback.ClickCallbackListener  {

    /**
     * This layout includes no other bound layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to their slot in the bindings array for views found by id alone, slots 11 to
     * 30. Slots 0 to 10 hold the views found by their binding tags, which the constructor clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bits: 0x1 email tail, 0x2 email head, 0x4 password valid, 0x8 full input field, 0x10 view
     * model replaced, 0x20 full invalidation. It starts with every bit set, but invalidateAll in
     * the constructor overwrites it with 0x20.
     */
    private long mDirtyFlags = -1L;
    /**
     * Each click listener wraps this binding with a fixed source id that onClick switches on.
     */
    @Nullable
    private final View.OnClickListener mOnClickListener8;
    @Nullable
    private final View.OnClickListener mOnClickListener1;
    @Nullable
    private final View.OnClickListener mOnClickListener5;
    @Nullable
    private final View.OnClickListener mOnClickListener2;
    @Nullable
    private final View.OnClickListener mOnClickListener6;
    @Nullable
    private final View.OnClickListener mOnClickListener3;
    @Nullable
    private final View.OnClickListener mOnClickListener7;
    /**
     * Text-changed hook for the access code input; it reports id 4 to onTextChanged.
     */
    @Nullable
    private final TextViewBindingAdapter.OnTextChanged mBindingCallback;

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

    public LoginMainFragmentLayoutBindingSw720dpLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 31 is the slot count and covers indices 0 to 30 used here and in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }

    private LoginMainFragmentLayoutBindingSw720dpLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observed local fields, ids 0 to 3 in onFieldChange. Each slot index
        // and cast must match the view type and position in the layout and the base constructor's
        // parameter order; one view parameter receives null.
        super(bindingComponent, root, 4
            , (View) bindings[14]
            , (View) bindings[15]
            , (View) bindings[16]
            , (View) bindings[17]
            , (View) bindings[18]
            , (View) bindings[19]
            , (NotoSansEditText) bindings[6]
            , (View) bindings[3]
            , null
            , (AppCompatImageView) bindings[11]
            , (NotoSansTextView) bindings[4]
            , (NotoSansTextView) bindings[5]
            , (NotoSansTextView) bindings[2]
            , (NotoSansTextView) bindings[13]
            , (ImageView) bindings[23]
            , (View) bindings[8]
            , (ImageView) bindings[21]
            , (NotoSansTextView) bindings[22]
            , (ImageView) bindings[26]
            , (View) bindings[9]
            , (ImageView) bindings[24]
            , (NotoSansTextView) bindings[25]
            , (NotoSansTextView) bindings[20]
            , (Button) bindings[7]
            , (Group) bindings[29]
            , (Group) bindings[30]
            , (LiveMeetingBanner) bindings[28]
            , (ImageView) bindings[12]
            , (LoginLoungeBannerView) bindings[10]
            , (ConstraintLayout) bindings[0]
            , (ImageButton) bindings[1]
            , (Space) bindings[27]
        );
        // Each tag served only as a marker for mapBindings, so it is cleared once the view sits in
        // its slot.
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
        // Associates the root view with this binding so the binding can later be looked up from
        // the view.
        setRootTag(root);
        // listeners
        mBindingCallback = new InverseBindingHandler(this, 4);
        mOnClickListener8 = new ClickCallback(this, 8);
        mOnClickListener1 = new ClickCallback(this, 1);
        mOnClickListener5 = new ClickCallback(this, 5);
        mOnClickListener2 = new ClickCallback(this, 2);
        mOnClickListener6 = new ClickCallback(this, 6);
        mOnClickListener3 = new ClickCallback(this, 3);
        mOnClickListener7 = new ClickCallback(this, 7);
        // Sets only 0x20. Every mask in executeBindings includes that bit, so the first pass reads
        // all four LiveData values and attaches every listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The flags are overwritten rather than ORed. That loses nothing, because 0x20 is part
            // of every mask tested in executeBindings.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock matters because the observers and setViewModel write the flags. They stay
        // nonzero until executeBindings takes and clears them.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (22 == variableId) {
            setViewModel((LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LoginViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 email tail sets 0x1, 1
        // email head sets 0x2, 2 password valid sets 0x4, 3 full input field sets 0x8. Unknown
        // slots return false, and a true result means the change was recorded.
        switch (localFieldId) {
            case 0 :
                return onChangeSecondStringData((LiveData<String>) object, fieldId);
            case 1 :
                return onChangeFirstStringData((LiveData<String>) object, fieldId);
            case 2 :
                return onChangeBooleanData((LiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeObservableString((LiveData<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeFirstStringData(LiveData<String> data, int fieldId) {
        // For LiveData, field id 0 signals that the whole value changed. Any other field id is
        // ignored and reported as no change. The three handlers below follow the same rule with
        // their own bits.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeBooleanData(LiveData<Boolean> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeSecondStringData(LiveData<String> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeObservableString(LiveData<String> data, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Flags are copied and cleared under the lock, so a change arriving during this pass sets
        // fresh bits for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        LoginViewModel nViewModel = this.mViewModel;
        String nViewModelSecondStringData;
        String nViewModelFirstStringData;
        boolean nViewModelPasswordValid;
        String nViewModelFullInputField;

        // 0x3f covers all six bits. When none is set, every value falls back to its default and no
        // LiveData is read.
        if ((0x3fL & dirtyFlags) != 0) {
            // Each mask joins the source's own bit with 0x10 and 0x20, e.g. 0x31 = 0x1 | 0x10 |
            // 0x20. After setViewModel the flags are 0x10, and 0x10 & 0x31 is nonzero, so the
            // email tail is read again.
            if ((dirtyFlags & 0x31L) != 0) {
                // read viewModel.emailTailLiveData
                LiveData<String> nViewModelSecondString = nViewModel != null ? nViewModel.getEmailTailLiveData() : null;
                // Ties slot 0 to the current LiveData, replacing any earlier registration, so its
                // later changes come back as localFieldId 0.
                updateLiveDataRegistration(0, nViewModelSecondString);
                nViewModelSecondStringData = nViewModelSecondString != null ? nViewModelSecondString.getValue() : null;
            } else {
                nViewModelSecondStringData = null;
            }
            if ((dirtyFlags & 0x32L) != 0) {
                // read viewModel.emailHeadLiveData
                LiveData<String> nViewModelFirstString = nViewModel != null ? nViewModel.getEmailHeadLiveData() : null;
                updateLiveDataRegistration(1, nViewModelFirstString);
                nViewModelFirstStringData = nViewModelFirstString != null ? nViewModelFirstString.getValue() : null;
            } else {
                nViewModelFirstStringData = null;
            }
            if ((dirtyFlags & 0x34L) != 0) {
                // read viewModel.passwordValidLiveData
                LiveData<Boolean> nViewModelPasswordValidLiveData = nViewModel != null ? nViewModel.getPasswordValidLiveData() : null;
                updateLiveDataRegistration(2, nViewModelPasswordValidLiveData);
                // safeUnbox turns a null Boolean into false. With no view model or no value yet,
                // the login button ends up disabled.
                nViewModelPasswordValid = ViewDataBinding.safeUnbox(nViewModelPasswordValidLiveData != null ? nViewModelPasswordValidLiveData.getValue() : null);
            } else {
                nViewModelPasswordValid = false;
            }
            if ((dirtyFlags & 0x38L) != 0) {
                // read viewModel.fullInputField
                LiveData<String> nViewModelFullInput = nViewModel != null ? nViewModel.getFullInputField() : null;
                updateLiveDataRegistration(3, nViewModelFullInput);
                nViewModelFullInputField = nViewModelFullInput != null ? nViewModelFullInput.getValue() : null;
            } else {
                nViewModelFullInputField = null;
            }
        } else {
            nViewModelFullInputField = null;
            nViewModelSecondStringData = null;
            nViewModelFirstStringData = null;
            nViewModelPasswordValid = false;
        }
        // The access code text is pushed only when fullInputField, the view model or everything
        // changed; the same pattern holds for the three updates at the end.
        if ((0x38L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.loginMainAccessCodeInput, nViewModelFullInputField);
        }
        // Listeners are attached only on a full invalidation, since they never change after
        // construction.
        if ((0x20L & dirtyFlags) != 0) {
            // Only the on-changed slot is filled; the before-change, after-change and
            // inverse-binding slots stay null.
            TextViewBindingAdapter.setTextWatcher(this.loginMainAccessCodeInput, null, mBindingCallback, null, null);
            this.loginMainEmailLogin.setOnClickListener(mOnClickListener3);
            this.loginMainLiveMeeting.setOnClickListener(mOnClickListener2);
            this.loginMainSignIn.setOnClickListener(mOnClickListener6);
            this.loginMainSignUp.setOnClickListener(mOnClickListener7);
            this.loginMainLogin.setOnClickListener(mOnClickListener5);
            this.loginMainLoungeBanner.setOnClickListener(mOnClickListener8);
            this.loginMainSetting.setOnClickListener(mOnClickListener1);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.loginMainEmailTextUsername, nViewModelFirstStringData);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.loginMainEmailTextTail, nViewModelSecondStringData);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // A false or missing password-valid value keeps the login button disabled.
            this.loginMainLogin.setEnabled(nViewModelPasswordValid);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // localize variables for thread safety
        LoginViewModel nViewModel = this.mViewModel;
        // The field is read once into a local, so a concurrent setViewModel cannot swap the model
        // between the null check and the call.
        boolean nViewModelJavaLangObjectNull = false;
        // With no view model the click is dropped. Ids map to the views wired in executeBindings:
        // 1 setting, 2 live meeting, 3 email login, 5 login, 6 the e-mail row, 7 the Google row,
        // 8 lounge banner.
        nViewModelJavaLangObjectNull = (nViewModel) != (null);
        if (nViewModelJavaLangObjectNull) {
            switch(sourceId) {
                case 8: {
                    nViewModel.openBannerSite();
                    break;
                }
                case 1: {
                    nViewModel.startSettingActivity();
                    break;
                }
                case 5: {
                    nViewModel.joinGuestByCurrentAccessCode();
                    break;
                }
                case 6: {
                    nViewModel.onEmailLoginClicked();
                    break;
                }
                case 2: {
                    nViewModel.onClickLiveMeeting();
                    break;
                }
                case 3: {
                    nViewModel.onClickEmailLogin();
                    break;
                }
                case 7: {
                    nViewModel.onGoogleLoginClicked();
                    break;
                }
            }
        }
    }

    @Override
    public final void onTextChanged(int sourceId, CharSequence text, int start, int before, int count) {
        // localize variables for thread safety
        LoginViewModel nViewModel = this.mViewModel;
        boolean nViewModelJavaLangObjectNull = false;
        nViewModelJavaLangObjectNull = (nViewModel) != (null);
        if (nViewModelJavaLangObjectNull) {
            nViewModel.setDisplayInput(text);
        }
    }
}
