/*
 * Binds the login screen layout to a LoginViewModel. Four LiveData values feed three text views
 * and the enabled state of loginMainLogin, while eight callbacks forward clicks and access-code
 * typing back to the model. Every state change only sets bits in mDirtyFlags under the object lock
 * and asks for a rebind. executeBindings later takes and clears those bits and refreshes just the
 * views whose bits are set. The constructor maps the inflated views, creates the callbacks and
 * then calls invalidateAll, so the first pass attaches every listener and reads every value.
 */
package unnamed;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.login.LoginViewModel;

public class LoginMainFragmentLayoutBindingPortImpl extends FragmentBindingBase implements ClickCallback.ClickCallbackListener, InverseBindingHandler.BindingCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by id rather than by binding tag, each mapped to its slot in the array
     * mapBindings fills; slots 11 to 31 come from here, and slots 0 to 10 are the views whose tags
     * the constructor clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.login_main_aru_logo, 11);
        sViewsWithIds.put(R.id.left_guideline, 12);
        sViewsWithIds.put(R.id.login_main_logo, 13);
        sViewsWithIds.put(R.id.login_main_description_text, 14);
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
     * Pending-update bits: 0x1 email tail text, 0x2 email head text, 0x4 password-valid flag, 0x8
     * full input field, 0x10 view model replaced, 0x20 full rebind including listeners. Starting
     * at -1 makes hasPendingBindings true until the constructor's invalidateAll replaces the value
     * with 0x20.
     */
    private long mDirtyFlags = -1L;
    /**
     * Each click callback carries the index that onClick switches on; mCallback4 is the
     * text-change hook for the access code input and reports to onTextChanged instead.
     */
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback6;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback7;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback8;
    @Nullable
    private final TextViewBindingAdapter.OnTextChanged mCallback4;

    /**
     * localFieldId is the slot the LiveData was registered under in executeBindings, 0 to 3; a
     * true return asks for a rebind, and any other slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelEmailText((LiveData<String>) object, fieldId);
            case 1:
                return onChangeViewModelGuideText((LiveData<String>) object, fieldId);
            case 2:
                return onChangeViewModelLoading((LiveData<Boolean>) object, fieldId);
            case 3:
                return onChangeViewModelAccessCode((LiveData<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelEmailText(LiveData<String> ViewModelEmailText, int fieldId) {
        // Only fieldId 0, the whole-value change a LiveData observer reports, marks bit 0x1; any
        // other field id is ignored and causes no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelGuideText(LiveData<String> ViewModelGuideText, int fieldId) {
        // Same rule as the email text handler, marking bit 0x2.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelLoading(LiveData<Boolean> ViewModelLoading, int fieldId) {
        // Same rule, marking bit 0x4.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelAccessCode(LiveData<String> ViewModelAccessCode, int fieldId) {
        // Same rule, marking bit 0x8.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; every mask in executeBindings includes 0x20, so the next
            // pass rereads all four values and reattaches every listener.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    // Listener Stub Implementations

    @Override
    public final void onTextChanged(int index, CharSequence textString, int localFieldId, int fieldId, int textId) {
        // Each change to the access code input, whatever the index, goes to setDisplayInput; with
        // no model set, the change is dropped.
        LoginViewModel ViewModel = mViewModel;
        if (ViewModel != null) {
            ViewModel.setDisplayInput(textString);
        }
    }

    @Override
    public final void onClick(int index, View v) {
        // Indices match the callbacks wired in executeBindings: 1 loginMainSetting, 2
        // loginMainLiveMeeting, 3 loginMainEmailLogin, 5 loginMainLogin, 6 loginMainSignIn, 7
        // loginMainSignUp, 8 loginMainLoungeBanner. Each case reads mViewModel at click time and
        // skips the call when it is null; index 4 belongs to the text callback, and any unknown
        // index does nothing.
        switch (index) {
            case 1: {
                LoginViewModel ViewModel = mViewModel;
                boolean localFieldId = ViewModel != null;
                if (localFieldId) {
                    ViewModel.startSettingActivity();
                }
                break;
            }
            case 2: {
                LoginViewModel ViewModel = mViewModel;
                boolean localFieldId = ViewModel != null;
                if (localFieldId) {
                    ViewModel.onClickLiveMeeting();
                }
                break;
            }
            case 3: {
                LoginViewModel ViewModel = mViewModel;
                boolean localFieldId = ViewModel != null;
                if (localFieldId) {
                    ViewModel.onClickEmailLogin();
                }
                break;
            }
            case 5: {
                LoginViewModel ViewModel = mViewModel;
                boolean localFieldId = ViewModel != null;
                if (localFieldId) {
                    ViewModel.joinGuestByCurrentAccessCode();
                }
                break;
            }
            case 6: {
                LoginViewModel ViewModel = mViewModel;
                boolean localFieldId = ViewModel != null;
                if (localFieldId) {
                    ViewModel.onEmailLoginClicked();
                }
                break;
            }
            case 7: {
                LoginViewModel ViewModel = mViewModel;
                boolean localFieldId = ViewModel != null;
                if (localFieldId) {
                    ViewModel.onGoogleLoginClicked();
                }
                break;
            }
            case 8: {
                LoginViewModel ViewModel = mViewModel;
                boolean localFieldId = ViewModel != null;
                if (localFieldId) {
                    ViewModel.openBannerSite();
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int localFieldId, @Nullable Object object) {
        boolean returnValue = true;
        // Only variable id 22, the id setViewModel announces, is accepted; any other id returns
        // false and changes nothing, and a value of the wrong type throws ClassCastException.
        if (22 == localFieldId) {
            setViewModel((LoginViewModel) object);
            returnValue = true;
        } else {
            returnValue = false;
        }
        return returnValue;
    }

    @Override
    public void setViewModel(@Nullable LoginViewModel object) {
        this.mViewModel = object;
        synchronized (this) {
            // Setting the model, even to null or to the same instance, marks 0x10, which every
            // value mask includes, so all four LiveData are read again and registered against the
            // new model; listeners are not touched because 0x20 stays clear.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the writers use, so bits set on another thread are seen.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step, so bits set while this pass runs stay for
        // the next rebind instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LoginViewModel ViewModel = mViewModel;
        String ViewModelsEmailText = null;
        String ViewModelsGuideText = null;
        String ViewModelsAccessCode = null;
        boolean ViewModelsLoading = false;
        LiveData<String> variable = null;
        LiveData<Boolean> loadingVariable = null;
        LiveData accessCodeVariable = null;

        // 0x3F covers every bit. Each inner mask pairs one LiveData bit with 0x10 and 0x20, so a
        // single LiveData change refreshes only its own view: with only 0x2 set, only the 0x32
        // block and the loginMainEmailTextUsername write run.
        if ((dirtyFlags & 0x3FL) != 0) {

            if ((dirtyFlags & 0x31L) != 0) {

                if (ViewModel != null) {
                    // read ViewModel.getEmailTailLiveData()
                    variable = ViewModel.getEmailTailLiveData();
                }


                // Registers the LiveData under slot 0 so its changes reach onFieldChange; with no
                // model, null is passed, the old registration is dropped and the text becomes
                // null.
                updateLiveDataRegistration(0, variable);

                if (variable != null) {
                    // read ViewModel.getEmailTailLiveData().getValue()
                    ViewModelsEmailText = variable.getValue();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                if (ViewModel != null) {
                    // read ViewModel.getEmailHeadLiveData()
                    variable = ViewModel.getEmailHeadLiveData();
                }

                // Slot 1 here; the variable from the block above is overwritten whenever a model
                // is present.
                updateLiveDataRegistration(1, variable);

                if (variable != null) {
                    // read ViewModel.getEmailHeadLiveData().getValue()
                    ViewModelsGuideText = variable.getValue();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                if (ViewModel != null) {
                    // read ViewModel.getPasswordValidLiveData()
                    loadingVariable = ViewModel.getPasswordValidLiveData();
                }

                updateLiveDataRegistration(2, loadingVariable);

                // safeUnbox turns a null Boolean into false, so a missing value leaves
                // loginMainLogin disabled.
                if (loadingVariable != null) {
                    // read ViewModel.getPasswordValidLiveData().getValue()
                    ViewModelsLoading = ViewDataBinding.safeUnbox(loadingVariable.getValue());
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                if (ViewModel != null) {
                    // read ViewModel.getFullInputField()
                    accessCodeVariable = ViewModel.getFullInputField();
                }

                updateLiveDataRegistration(3, accessCodeVariable);

                // The raw LiveData value is cast to String, so any other value type would throw
                // here.
                if (accessCodeVariable != null) {
                    // read ViewModel.getFullInputField().getValue()
                    ViewModelsAccessCode = (String) accessCodeVariable.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x38L) != 0) {
            TextViewBindingAdapter.setText(this.loginMainAccessCodeInput, ViewModelsAccessCode);
        }
        // Listeners are attached only on a full rebind; a new model reuses them, since every
        // callback reads mViewModel when it fires.
        if ((dirtyFlags & 0x20L) != 0) {
            TextViewBindingAdapter.setTextWatcher(loginMainAccessCodeInput, null, mCallback4, null, null);
            this.loginMainEmailLogin.setOnClickListener(this.mCallback3);
            this.loginMainLiveMeeting.setOnClickListener(this.mCallback2);
            this.loginMainSignIn.setOnClickListener(this.mCallback6);
            this.loginMainSignUp.setOnClickListener(this.mCallback7);
            this.loginMainLogin.setOnClickListener(this.mCallback5);
            this.loginMainLoungeBanner.setOnClickListener(this.mCallback8);
            this.loginMainSetting.setOnClickListener(this.mCallback1);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.loginMainEmailTextUsername, ViewModelsGuideText);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.loginMainEmailTextTail, ViewModelsEmailText);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            this.loginMainLogin.setEnabled(ViewModelsLoading);
        }
    }


    public LoginMainFragmentLayoutBindingPortImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 32-slot array with the tagged views and with the views listed in
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }

    private LoginMainFragmentLayoutBindingPortImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observed LiveData slots, matching the registration ids 0 to 3 in
        // executeBindings and onFieldChange.
        super(bindingComponent, root, 4
                , (android.view.View) bindings[15]
                , (android.view.View) bindings[16]
                , (android.view.View) bindings[17]
                , (android.view.View) bindings[18]
                , (android.view.View) bindings[19]
                , (android.view.View) bindings[20]
                , (com.raltetix.remotemeeting.application.ui.NotoSansEditText) bindings[6]
                , (android.view.View) bindings[3]
                , (androidx.constraintlayout.widget.Guideline) bindings[12]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
                , (com.raltetix.remotemeeting.application.ui.NotoSansTextView) bindings[4]
                , (com.raltetix.remotemeeting.application.ui.NotoSansTextView) bindings[5]
                , (com.raltetix.remotemeeting.application.ui.NotoSansTextView) bindings[2]
                , (com.raltetix.remotemeeting.application.ui.NotoSansTextView) bindings[14]
                , (android.widget.ImageView) bindings[24]
                , (android.view.View) bindings[8]
                , (android.widget.ImageView) bindings[22]
                , (com.raltetix.remotemeeting.application.ui.NotoSansTextView) bindings[23]
                , (android.widget.ImageView) bindings[27]
                , (android.view.View) bindings[9]
                , (android.widget.ImageView) bindings[25]
                , (com.raltetix.remotemeeting.application.ui.NotoSansTextView) bindings[26]
                , (com.raltetix.remotemeeting.application.ui.NotoSansTextView) bindings[21]
                , (android.widget.Button) bindings[7]
                , (androidx.constraintlayout.widget.Group) bindings[30]
                , (androidx.constraintlayout.widget.Group) bindings[31]
                , (com.raltetix.remotemeeting.application.ui.views.LiveMeetingBanner) bindings[29]
                , (android.widget.ImageView) bindings[13]
                , (com.raltetix.remotemeeting.application.ui.views.LoginLoungeBannerView) bindings[10]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.ImageButton) bindings[1]
                , (android.widget.Space) bindings[28]
        );
        // Clears the tags that mapBindings used to find these views.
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
        this.setRootTag(root);
        // listeners
        this.mCallback5 = new ClickCallback(this, 5);
        // Callbacks are built before invalidateAll, so the first binding pass attaches non-null
        // listeners.
        this.mCallback1 = new ClickCallback(this, 1);
        this.mCallback6 = new ClickCallback(this, 6);
        this.mCallback2 = new ClickCallback(this, 2);
        this.mCallback7 = new ClickCallback(this, 7);
        this.mCallback3 = new ClickCallback(this, 3);
        this.mCallback8 = new ClickCallback(this, 8);
        this.mCallback4 = new InverseBindingHandler(this, 4);
        invalidateAll();
    }
}
