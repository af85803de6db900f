/*
 * Connects a LoginViewModel to the email login views. Three LiveData values from the view model
 * drive emailEdit's text, passwordEdit's text and forgotText's enabled state, while clicks and
 * text edits are sent back to the view model. Each change is recorded as a bit in mDirtyFlags
 * under the object's lock. executeBindings then applies all pending changes in one pass, after
 * reading and clearing the bits. Listeners are attached only on a full invalidation, and each
 * callback reads the current viewModel when it fires, so with a null view model every callback
 * does nothing.
 */
package unnamed;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.login.LoginViewModel;

public class LoginEmailFragmentLayoutBindingSw720dpImpl extends LoginEmailFragmentBinding implements ClickCallback.ClickCallbackListener, InverseBindingHandler.BindingCallback {

    /**
     * Null because mapBindings is given no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps four view ids to slots 6 to 9 of the array that mapBindings fills. The private
     * constructor reads those slots for the title, the description and both key-up groups.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final ConstraintLayout mRootView;
    /**
     * The listener fields are final and created once in the constructor; every full rebind hands
     * these same instances to the views.
     */
    @Nullable
    private final View.OnClickListener mOnClickListener5;
    @Nullable
    private final TextViewBindingAdapter.OnTextChanged mInverseListener3;
    @Nullable
    private final View.OnClickListener mOnClickListener1;
    @Nullable
    private final TextViewBindingAdapter.OnTextChanged mInverseListener4;
    @Nullable
    private final View.OnClickListener mOnClickListener2;

    /**
     * Bit set of pending work: 0x1, 0x2 and 0x4 mark changes in the three observed LiveData
     * values, 0x8 marks a new view model, and 0x10 marks a full invalidation. It starts at -1 (all
     * bits) until the constructor's invalidateAll narrows it to 0x10. Every read and write happens
     * inside synchronized(this).
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.login_email_title, 6);
        sViewsWithIds.put(R.id.login_email_description, 7);
        sViewsWithIds.put(R.id.login_email_key_up_invisible_group, 8);
        sViewsWithIds.put(R.id.login_email_key_up_visible_group, 9);
    }

    public LoginEmailFragmentLayoutBindingSw720dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the size of the bindings array; the private constructor reads slots 0 to 9.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private LoginEmailFragmentLayoutBindingSw720dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 lines up with the three registration slots 0, 1 and 2 used in executeBindings. The
        // four trailing nulls fill superclass parameters that this layout does not supply.
        super(bindingComponent, root, 3
                , (android.widget.ImageButton) bindings[1]
                , (com.raltetix.remotemeeting.application.ui.NotoSansTextView) bindings[7]
                , (com.raltetix.remotemeeting.application.ui.NotoSansTextView) bindings[2]
                , (com.raltetix.remotemeeting.application.ui.NotoSansEditText) bindings[3]
                , (androidx.constraintlayout.widget.Group) bindings[8]
                , (androidx.constraintlayout.widget.Group) bindings[9]
                , (com.raltetix.remotemeeting.application.ui.NotoSansEditText) bindings[4]
                , (com.raltetix.remotemeeting.application.ui.NotoSansTextView) bindings[5]
                , (com.raltetix.remotemeeting.application.ui.NotoSansTextView) bindings[6]
                , null, null, null, null);
        this.backButton.setTag(null);
        this.subtitleText.setTag(null);
        this.emailEdit.setTag(null);
        this.passwordEdit.setTag(null);
        this.forgotText.setTag(null);
        this.mRootView = (ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(root);
        // Each callback object gets this and a source id. Ids 1, 2 and 5 are the cases handled in
        // onClick, and ids 3 and 4 are those handled in onTextChanged, so changing an id here
        // requires the matching change there.
        this.mOnClickListener5 = new ClickCallback(this, 5);
        this.mInverseListener3 = new InverseBindingHandler(this, 3);
        this.mOnClickListener1 = new ClickCallback(this, 1);
        this.mInverseListener4 = new InverseBindingHandler(this, 4);
        this.mOnClickListener2 = new ClickCallback(this, 2);
        // Replaces the initial -1 with 0x10 and requests the first pass. That pass attaches the
        // listeners and reads whatever view model has been set by then.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, so this stays true after construction until
        // executeBindings has run.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR, so bits already pending are dropped. Nothing is
            // lost, because 0x10 is part of every mask tested in executeBindings.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 is
        // getLoginEnabledLiveData, 1 is getIdField and 2 is getPasswordField. The result reports
        // whether a dirty bit was set; any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsLoading((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelHintText((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onChangeViewModelErrorText((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelIsLoading(LiveData<Boolean> ViewModelIsLoading, int fieldId) {
        // Only fieldId 0 sets the bit; any other field id is ignored and returns false. The two
        // methods below follow the same pattern with bits 0x2 and 0x4.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHintText(MutableLiveData<String> ViewModelHintText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelErrorText(MutableLiveData<String> ViewModelErrorText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable LoginViewModel ViewModel) {
        // The field is assigned before the 0x8 bit is set, so a pass triggered by that bit sees
        // the new view model.
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        // 22 is the same variable id that setVariable accepts for the view model.
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the bits under the lock. A change that arrives while the views are
        // being updated then sets fresh bits and is handled in a later pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<Boolean> viewModelIsLoading = null;
        java.lang.String viewModelHintTextGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGetValue = false;
        java.lang.String viewModelErrorTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelHintText = null;
        com.raltetix.remotemeeting.application.ui.login.LoginViewModel viewModel = this.viewModel;
        java.lang.Boolean viewModelIsLoadingGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelErrorText = null;

        // 0x1f covers every bit, so when nothing is dirty no view model getter is called. Each
        // inner mask combines one LiveData bit with 0x8 and 0x10. Example: a change in
        // getPasswordField's value sets only 0x4, so only the 0x1c branch rereads it and only
        // passwordEdit's text is set again.
        if ((dirtyFlags & 0x1fL) != 0) {

            if ((dirtyFlags & 0x19L) != 0) {

                    // With a null view model the LiveData stays null, the registration in slot 0
                    // is updated with null, and the value read below is skipped.
                    if (viewModel != null) {
                        // read viewModel.getLoginEnabledLiveData()
                        viewModelIsLoading = viewModel.getLoginEnabledLiveData();
                    }
                    // Re-registering on each pass keeps slot 0 observing the LiveData of the
                    // current view model after setViewModel swaps it.
                    updateLiveDataRegistration(0, viewModelIsLoading);



                    if (viewModelIsLoading != null) {
                        // read viewModel.getLoginEnabledLiveData().getValue()
                        viewModelIsLoadingGetValue = viewModelIsLoading.getValue();
                    }


                    // read ViewDataBinding.safeUnbox(viewModel.getLoginEnabledLiveData().getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGetValue = ViewDataBinding.safeUnbox(viewModelIsLoadingGetValue);
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getIdField()
                        viewModelHintText = viewModel.getIdField();
                    }
                    // Slot 1 tracks getIdField, and its value becomes emailEdit's text.
                    updateLiveDataRegistration(1, viewModelHintText);



                    if (viewModelHintText != null) {
                        // read viewModel.getIdField().getValue()
                        viewModelHintTextGetValue = viewModelHintText.getValue();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getPasswordField()
                        viewModelErrorText = viewModel.getPasswordField();
                    }
                    // Slot 2 tracks getPasswordField, and its value becomes passwordEdit's text.
                    updateLiveDataRegistration(2, viewModelErrorText);



                    if (viewModelErrorText != null) {
                        // read viewModel.getPasswordField().getValue()
                        viewModelErrorTextGetValue = viewModelErrorText.getValue();
                    }
            }
        }
        // Listeners are attached only on a full invalidation, meaning the constructor's first pass
        // or a later invalidateAll. A new view model (0x8 alone) does not re-attach them, which
        // works because every callback reads this.viewModel when it fires.
        if ((dirtyFlags & 0x10L) != 0) {

            this.backButton.setOnClickListener(mOnClickListener1);
            this.subtitleText.setOnClickListener(mOnClickListener2);
            // Only the on-change slot of the text watcher is filled; the before-change,
            // after-change and attribute-change arguments are null.
            TextViewBindingAdapter.setTextWatcher(this.emailEdit, null, mInverseListener3
            , null, null);
            TextViewBindingAdapter.setTextWatcher(this.passwordEdit, null, mInverseListener4
            , null, null);
            this.forgotText.setOnClickListener(mOnClickListener5);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // When there is no view model or the LiveData holds no value, null is passed through
            // to setText.
            TextViewBindingAdapter.setText(this.emailEdit, viewModelHintTextGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            TextViewBindingAdapter.setText(this.passwordEdit, viewModelErrorTextGetValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The same forgotText whose enabled state is set here runs tryRequestLogin when
            // clicked (source id 5).
            this.forgotText.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGetValue);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg) {

        // sourceId identifies the ClickCallback that fired: 1 is backButton, 2 is subtitleText and
        // 5 is forgotText. Each case reads the view model at call time and does nothing if it is
        // null. An unknown id matches no case and has no effect.
        switch (sourceId) {
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.raltetix.remotemeeting.application.ui.login.LoginViewModel viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onBackClicked();
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.raltetix.remotemeeting.application.ui.login.LoginViewModel viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.notifyConfirmDialogShown();
                }
                break;
            }
            case 5: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.raltetix.remotemeeting.application.ui.login.LoginViewModel viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.tryRequestLogin();
                }
                break;
            }
        }
    }
    @Override
    public final void onTextChanged(int sourceId, java.lang.CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {

        // Only the new text (callbackArg_0) is forwarded; the three int arguments are ignored. Id
        // 3 is emailEdit's watcher and id 4 is passwordEdit's.
        switch (sourceId) {
            case 3: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.raltetix.remotemeeting.application.ui.login.LoginViewModel viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onIdChanged(callbackArg_0);
                }
                break;
            }
            case 4: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.raltetix.remotemeeting.application.ui.login.LoginViewModel viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onPasswordChanged(callbackArg_0);
                }
                break;
            }
        }
    }
    /**
     * Accepts only variable id 22, the view model; for any other id nothing is set and false is
     * returned. A value that is not a LoginViewModel throws ClassCastException at the cast.
     */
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
}
