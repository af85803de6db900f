/*
 * Data binding for the two-factor authentication layout, linking its views to a
 * TwoFactorAuthViewModel and that model's observable state. Setting the view model, a state
 * property change, or invalidateAll() sets bits in mDirtyFlags and requests a rebind;
 * executeBindings() then takes and clears the flags and updates only the views whose bits are set.
 * Clicks on close, regenerate and submit go through ClickCallback to onClick, which forwards to
 * the view model, while edits in the code field flow back to state.setCode through
 * accessCodeCallback. Every read and write of mDirtyFlags is synchronized on this.
 */
package unnamed;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.NotoSansEditText;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;
import com.raltetix.remotemeeting.application.ui.login.TwoFactorAuthViewModel;
import com.raltetix.remotemeeting.application.ui.views.PopupCardView;

public class TwoFactorAuthBinding extends TwoFactorAuthLayoutBinding implements ClickCallback.ClickCallbackListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Maps views that have an ID but no bound expression to slots 7 to 15 of the 16-slot array
        // filled by mapBindings; slots 0 to 6 hold the seven bound views whose tags the
        // constructor clears.
        sViewsWithIds.put(R.id.two_factor_accesscode_cardView, 7);
        sViewsWithIds.put(R.id.two_factor_accesscode_input_area, 8);
        sViewsWithIds.put(R.id.two_factor_access_code_title, 9);
        sViewsWithIds.put(R.id.two_factor_access_code_content1, 10);
        sViewsWithIds.put(R.id.container_input_two_factor_code, 11);
        sViewsWithIds.put(R.id.two_factor_error_message, 12);
        sViewsWithIds.put(R.id.container_cancel_and_ok, 13);
        sViewsWithIds.put(R.id.two_factor_popup_button_text1, 14);
        sViewsWithIds.put(R.id.two_factor_popup_button_text2, 15);
    }

    // Dirty flags: 0x1 state, 0x2 viewModel, 0x4 description, 0x8 code,
    // 0x10 input, 0x20 submit enabled, 0x40 everything
    private long mDirtyFlags = -1;

    /**
     * Each callback carries the source id that onClick switches on: 2 closes, 3 submits and 1
     * regenerates the code; all three are attached in executeBindings().
     */
    @Nullable
    private final View.OnClickListener mCallback2;

    @Nullable
    private final View.OnClickListener mCallback3;

    @Nullable
    private final View.OnClickListener mCallback1;

    /**
     * Inverse binding, fired by the text watcher that executeBindings() installs on codeEditText.
     */
    private InverseBindingListener accessCodeCallback = new InverseBindingListener() {

        @Override
        public void onChange() {
            // Write the edited code back into the view model's state
            String accessCode = TextViewBindingAdapter.getTextString(codeEditText);

            // The view model or its state may be null here, in which case the edit is not stored.
            TwoFactorAuthViewModel viewModel = TwoFactorAuthBinding.this.viewModel;
            if (viewModel != null) {
                TwoFactorAuthViewModel.TwoFactorAuthState state = viewModel.getState();
                if (state != null) {
                    state.setCode(accessCode);
                }
            }
        }
    };

    public TwoFactorAuthBinding(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 16 is the number of binding slots, matching indices 0 to 15 read in the next
        // constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private TwoFactorAuthBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed local fields; field 0 is the view model state registered in
        // executeBindings().
        super(bindingComponent, root, 1,
                (NotoSansTextView) bindings[4],
                (LinearLayout) bindings[13],
                (RelativeLayout) bindings[11],
                (RelativeLayout) bindings[5],
                (NotoSansTextView) bindings[10],
                (NotoSansTextView) bindings[1],
                (NotoSansTextView) bindings[2],
                (NotoSansEditText) bindings[3],
                (NotoSansTextView) bindings[9],
                (RelativeLayout) bindings[6],
                (RelativeLayout) bindings[0],
                (PopupCardView) bindings[7],
                (RelativeLayout) bindings[8],
                (NotoSansTextView) bindings[12],
                (NotoSansTextView) bindings[14],
                (NotoSansTextView) bindings[15]);
        // Clears the tags mapBindings used to locate these views.
        this.codeText.setTag(null);
        this.closeButton.setTag(null);
        this.descriptionText.setTag(null);
        this.regenerateButton.setTag(null);
        this.codeEditText.setTag(null);
        this.submitButton.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        this.mCallback2 = new ClickCallback(this, 2);
        this.mCallback3 = new ClickCallback(this, 3);
        this.mCallback1 = new ClickCallback(this, 1);
        // Sets the full-rebind bit so the first executeBindings() pushes every value and installs
        // every listener.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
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
            // Replaces rather than ORs: 0x40 alone selects every branch of executeBindings(),
            // since each of its masks includes 0x40.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 20 is the view model's variable id; any other id is rejected by returning false.
        if (20 == variableId) {
            setViewModel((TwoFactorAuthViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the view model state, is observed, so other field ids report no
        // change.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModelState((TwoFactorAuthViewModel.TwoFactorAuthState) object, fieldId);
    }

    /**
     * sourceId is the number given to ClickCallback in the constructor; with no view model set the
     * click does nothing.
     */
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                // viewModel.regenerateTwoFactorAuthCode()
                TwoFactorAuthViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel != null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.regenerateTwoFactorAuthCode();
                }
                break;
            }
            case 2: {
                // viewModel.onClickClose()
                TwoFactorAuthViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel != null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onClickClose();
                }
                break;
            }
            case 3: {
                // viewModel.processTwoFactorAuth()
                TwoFactorAuthViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel != null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.processTwoFactorAuth();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes and clears the flags in one locked step, so changes that arrive during the
            // update set fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TwoFactorAuthViewModel viewModel = this.viewModel;

        TwoFactorAuthViewModel.TwoFactorAuthState viewModelState = null;
        String viewModelDescription = null;
        boolean viewModelIsSubmitEnabled = false;
        String viewModelInput = null;
        String viewModelStateCode = null;

        // 0x7f covers every bit; when the state is null the locals keep their defaults, so the
        // texts are set to null and submit becomes not clickable.
        if ((dirtyFlags & 0x7fL) != 0) {

            // viewModel.state
            viewModelState = ((viewModel != null) ? viewModel.getState() : null);
            // Re-registers observation on the current state object, so replacing the view model or
            // its state moves the listener to the new object.
            updateRegistration(0, viewModelState);

            // Each mask joins the state bit 0x1, view model bit 0x2, full bit 0x40 and one
            // property bit: 0x47 = 0x40|0x4|0x2|0x1, so a description change alone (0x4) reads
            // only the description.
            if ((dirtyFlags & 0x47L) != 0 && viewModelState != null) {

                // viewModel.state.description
                viewModelDescription = viewModelState.getDescription();
            }
            // 0x63 = 0x40|0x20|0x2|0x1, the submit-enabled property.
            if ((dirtyFlags & 0x63L) != 0 && viewModelState != null) {

                // viewModel.state.isSubmitEnabled
                viewModelIsSubmitEnabled = viewModelState.getSubmitEnabled();
            }
            // 0x53 = 0x40|0x10|0x2|0x1, the input property.
            if ((dirtyFlags & 0x53L) != 0 && viewModelState != null) {

                // viewModel.state.input
                viewModelInput = viewModelState.getInput();
            }
            // 0x4b = 0x40|0x8|0x2|0x1, the code property.
            if ((dirtyFlags & 0x4bL) != 0 && viewModelState != null) {

                // viewModel.state.code
                viewModelStateCode = viewModelState.getCode();
            }
        }
        // codeText shows the state's input, while codeEditText below receives the state's code.
        if ((dirtyFlags & 0x53L) != 0) {
            TextViewBindingAdapter.setText(this.codeText, viewModelInput);
        }
        // Listeners and the text watcher do not depend on the state, so they are installed only on
        // a full rebind.
        if ((dirtyFlags & 0x40L) != 0) {
            this.closeButton.setOnClickListener(mCallback2);
            this.regenerateButton.setOnClickListener(mCallback1);
            TextViewBindingAdapter.setTextWatcher(this.codeEditText, null, null, null, accessCodeCallback);
        }
        if ((dirtyFlags & 0x47L) != 0) {
            TextViewBindingAdapter.setText(this.descriptionText, viewModelDescription);
        }
        if ((dirtyFlags & 0x4bL) != 0) {
            TextViewBindingAdapter.setText(this.codeEditText, viewModelStateCode);
        }
        if ((dirtyFlags & 0x63L) != 0) {
            // Attaches the submit listener and sets clickability from isSubmitEnabled, so a false
            // value blocks submission.
            ViewBindingAdapter.setOnClick(this.submitButton, mCallback3, viewModelIsSubmitEnabled);
        }
    }

    // fieldId is the property id reported by the state; 0 means every property changed
    private boolean onChangeViewModelState(TwoFactorAuthViewModel.TwoFactorAuthState viewModelState, int fieldId) {
        // Whole-state changes set 0x1, which every property mask includes, so all state-derived
        // views refresh.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 18) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 3) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 1) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 2) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // Unknown property ids leave the flags untouched and report no change.
        return false;
    }

    @Override
    public void setViewModel(@Nullable TwoFactorAuthViewModel viewModel) {
        // Assigned before flagging 0x2 so the rebind reads the new model; 0x2 is in every property
        // mask, so all state-derived views refresh.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells this binding's observers that variable 20 changed, then schedules
        // executeBindings().
        notifyPropertyChanged(20);
        super.requestRebind();
    }
}
