/*
 * Data binding that ties the two-factor authentication layout to a TwoFactorAuthViewModel and the
 * observable state it exposes. Changes arrive as bits in dirtyFlags: setViewModel sets one,
 * property changes on the registered state set others through onFieldChange, and invalidateAll
 * sets the full-refresh bit. executeBindings then takes and clears those bits under the lock and
 * updates only the views whose bits are set. Clicks come back through ClickCallback objects into
 * onClick, and edits to the code field flow back to the state through the inverse listener.
 */
package unnamed;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.login.TwoFactorAuthViewModel;

public class TwoFactorAuthBindingImpl extends TwoFactorAuthLayoutBinding implements ClickCallback.ClickCallbackListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private final View.OnClickListener cancelClickListener;
    @Nullable
    private final View.OnClickListener confirmClickListener;
    @Nullable
    private final View.OnClickListener closeClickListener;
    /**
     * Inverse binding for the code field: each text change copies the field's text into
     * state.setCode, and with no view model or no state the edit is dropped.
     */
    private InverseBindingListener accessCodeTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String codeNumberString = TextViewBindingAdapter.getTextString(codeEditText);
            TwoFactorAuthViewModel viewModel = TwoFactorAuthBindingImpl.this.viewModel;
            if (viewModel != null) {
                TwoFactorAuthViewModel.TwoFactorAuthState state = viewModel.getState();
                if (state != null) {
                    state.setCode(codeNumberString);
                }
            }

        }
    };

    // dirty flags
    private long dirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps nine view ids to slots 7 to 15 of the 16-entry array that mapBindings fills; the
        // constructor casts each slot to its view type.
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

    public TwoFactorAuthBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private TwoFactorAuthBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable fields this binding tracks; slot 0 holds the auth
        // state, as updateRegistration and onFieldChange use it.
        super(bindingComponent, root, 1
                , (com.raltetix.remotemeeting.application.ui.NotoSansTextView) bindings[4]
                , (android.widget.LinearLayout) bindings[13]
                , (android.widget.RelativeLayout) bindings[11]
                , (android.widget.RelativeLayout) bindings[5]
                , (com.raltetix.remotemeeting.application.ui.NotoSansTextView) bindings[10]
                , (com.raltetix.remotemeeting.application.ui.NotoSansTextView) bindings[1]
                , (com.raltetix.remotemeeting.application.ui.NotoSansTextView) bindings[2]
                , (com.raltetix.remotemeeting.application.ui.NotoSansEditText) bindings[3]
                , (com.raltetix.remotemeeting.application.ui.NotoSansTextView) bindings[9]
                , (android.widget.RelativeLayout) bindings[6]
                , (android.widget.RelativeLayout) bindings[0]
                , (com.raltetix.remotemeeting.application.ui.views.PopupCardView) bindings[7]
                , (android.widget.RelativeLayout) bindings[8]
                , (com.raltetix.remotemeeting.application.ui.NotoSansTextView) bindings[12]
                , (com.raltetix.remotemeeting.application.ui.NotoSansTextView) bindings[14]
                , (com.raltetix.remotemeeting.application.ui.NotoSansTextView) bindings[15]
        );
        // All ones until invalidateAll below replaces it with the full-refresh bit 0x40, so the
        // first executeBindings attaches the listeners and sets every value.
        this.dirtyFlags = -1L;
        codeText.setTag(null);
        closeButton.setTag(null);
        descriptionText.setTag(null);
        regenerateButton.setTag(null);
        codeEditText.setTag(null);
        submitButton.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);

        // These ids are what onCallbackClick switches on (1 regenerate, 2 close, 3 confirm). Both
        // places must change together.
        cancelClickListener = new ClickCallback(this, 2);
        confirmClickListener = new ClickCallback(this, 3);
        closeClickListener = new ClickCallback(this, 1);

        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x40 rather than ORing it in; every update mask contains that bit, so one
            // pass re-reads all values and reattaches the listeners and text watcher.
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the registered auth state, is observed; any other slot returns false and
        // requests no rebind.
        switch (localFieldId) {
            case 0:
                return markFieldDirty((TwoFactorAuthViewModel.TwoFactorAuthState) object, fieldId);
        }
        return false;
    }

    /**
     * Maps state property ids to dirty bits: 0 to 0x01 (every value), 18 to 0x04 (description), 3
     * to 0x08 (code), 1 to 0x10 (input) and 2 to 0x20 (submit enabled). Unknown ids return false.
     */
    private boolean markFieldDirty(TwoFactorAuthViewModel.TwoFactorAuthState o, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x01;
            }
            return true;
        } else if (fieldId == 18) {
            synchronized (this) {
                dirtyFlags |= 0x04;
            }
            return true;
        } else if (fieldId == 3) {
            synchronized (this) {
                dirtyFlags |= 0x08;
            }
            return true;
        } else if (fieldId == 1) {
            synchronized (this) {
                dirtyFlags |= 0x10;
            }
            return true;
        } else if (fieldId == 2) {
            synchronized (this) {
                dirtyFlags |= 0x20;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 20 is the view model's variable id, the same one setViewModel notifies with; any other
        // id leaves the binding unchanged and returns false.
        if (20 == variableId) {
            setViewModel((TwoFactorAuthViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable TwoFactorAuthViewModel twoFactorAuthViewModel) {
        this.viewModel = twoFactorAuthViewModel;
        synchronized (this) {
            // Bit 0x02 is in every value mask, so a new view model re-registers its state and
            // re-reads all four values, while the listeners, which need 0x40, are left as they
            // are.
            dirtyFlags |= 0x02;
        }
        notifyPropertyChanged(20);
        super.requestRebind();

    }

    @Override
    public final void onClick(int id, View view) {
        // Ids come from the ClickCallback objects built in the constructor: 1 regenerates the
        // code, 2 closes and 3 submits; with no view model a click does nothing.
        switch (id) {
            case 1:
                {
                    TwoFactorAuthViewModel viewModel = this.viewModel;
                    if (viewModel != null) {
                        viewModel.regenerateTwoFactorAuthCode();
                    }
                    break;
                }
            case 2:
                {
                    TwoFactorAuthViewModel viewModel = this.viewModel;
                    if (viewModel != null) {
                        viewModel.onClickClose();
                    }
                    break;
                }
            case 3:
                {
                    TwoFactorAuthViewModel viewModel = this.viewModel;
                    if (viewModel != null) {
                        viewModel.processTwoFactorAuth();
                    }
                    break;
                }

        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes and clears the bits under the lock, so changes that arrive during this pass set
        // fresh bits for a later pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        String guide = null;
        boolean okButtonEnable = false;
        String smsText = null;

        String accessCode = null;

        TwoFactorAuthViewModel viewModel = this.viewModel;
        TwoFactorAuthViewModel.TwoFactorAuthState authState = null;
        if ((dirtyFlags & 0x7fL) != 0) {

            if (viewModel != null) {
                authState = viewModel.getState();
            }

            // Registers the current state, or clears the registration when it is null, so property
            // changes on a replaced state no longer reach onFieldChange.
            updateRegistration(0, authState);

            // Example: a change to property 18 sets only 0x04, which only this mask (0x47)
            // contains, so just the description is re-read and set.
            if (((dirtyFlags & 0x47L) != 0) && authState != null) {
                guide = authState.getDescription();
            }

            // With a null state these keep their defaults: null texts and a non-clickable submit
            // button.
            if (((dirtyFlags & 0x63L) != 0) && authState != null) {
                okButtonEnable = authState.getSubmitEnabled();
            }

            if (((dirtyFlags & 0x53L) != 0) && authState != null) {

                smsText = authState.getInput();
            }

            if (((dirtyFlags & 0x4bL) != 0) && authState != null) {
                accessCode = authState.getCode();
            }
        }

        // set click listeners
        if ((dirtyFlags & 0x40L) != 0) {
            // Listeners and the text watcher read no state, so they are attached only on a full
            // refresh (0x40).
            closeButton.setOnClickListener(cancelClickListener);
            // closeClickListener carries id 1, which onClick routes to regenerating the code.
            regenerateButton.setOnClickListener(closeClickListener);

            TextViewBindingAdapter.setTextWatcher(codeEditText, null, null, null, accessCodeTextWatcher);


        }

        if ((dirtyFlags & 0x53L) != 0) {
            TextViewBindingAdapter.setText(codeText, smsText);
        }

        // set access code
        if ((dirtyFlags & 0x4bL) != 0) {
            TextViewBindingAdapter.setText(codeEditText, accessCode);
        }

        if ((dirtyFlags & 0x63L) != 0) {
            // Sets the confirm listener together with the clickable flag, so the button responds
            // only while the state reports submit enabled.
            ViewBindingAdapter.setOnClick(submitButton, confirmClickListener, okButtonEnable);
        }

        if ((dirtyFlags & 0x47L) != 0) {
            // set guide
            TextViewBindingAdapter.setText(descriptionText, guide);
        }

    }
}
