/*
 * Binds the pre-meeting screen's views to ConferencePreConditionViewModel through a bit mask of
 * pending changes. Each of the four LiveData sources, the view model itself and a full
 * invalidation owns one bit, and executeBindings takes and clears the mask under the lock, then
 * updates only the views whose inputs changed. LiveData observers sit in slots 0 to 3, so
 * onFieldChange can map a change back to its bit. The three click listeners are ClickCallback
 * objects that report an id to onClick, which forwards to the view model only when one is set.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;
import com.raltetix.remotemeeting.application.ui.precondition.ConferencePreConditionViewModel;

/**
 * Implementation of ConferencePreConditionBinding (the screen before a meeting starts): the title
 * shows the countdown, the icon the camera choice (cameraPreCondition: the error icon, and no taps,
 * without an H.264 hardware codec) with its ON/OFF in the action text, the confirm text the mic's
 * ON/OFF (selected while on), the description the camera and mic state; a tap on the icon or the
 * confirm text toggles the camera or the mic, and the close button cancels the countdown.
 */
public class ConferencePreConditionBindingImpl extends ConferencePreConditionBinding implements ClickCallback.ClickCallbackListener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array that mapBindings fills; slot 0 is the
     * root, which is why 13 slots hold 12 ids.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.action_text, 1);
        sViewsWithIds.put(R.id.body_text, 2);
        sViewsWithIds.put(R.id.close_button, 3);
        sViewsWithIds.put(R.id.confirm_text, 4);
        sViewsWithIds.put(R.id.content_guideline, 5);
        sViewsWithIds.put(R.id.content_layout, 6);
        sViewsWithIds.put(R.id.description_text, 7);
        sViewsWithIds.put(R.id.end_guideline, 8);
        sViewsWithIds.put(R.id.icon_image, 9);
        sViewsWithIds.put(R.id.subtitle_text, 10);
        sViewsWithIds.put(R.id.text_guideline, 11);
        sViewsWithIds.put(R.id.title_text, 12);
    }

    @NonNull
    private final ConstraintLayout mRootView;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    /**
     * Bits: 0x1 count down, 0x2 camera, 0x4 mic, 0x8 H.264, 0x10 view model, 0x20 everything, so
     * 0x3f covers all six; the -1 start is replaced by 0x20 in the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ConferencePreConditionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ConferencePreConditionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of LiveData slots that updateLiveDataRegistration uses below, indices 0
        // to 3.
        super(bindingComponent, root, 4, (NotoSansTextView) bindings[1], (NotoSansTextView) bindings[2],
                (AppCompatImageView) bindings[3], (NotoSansTextView) bindings[4], (Guideline) bindings[5],
                (ConstraintLayout) bindings[6], (NotoSansTextView) bindings[7], (Guideline) bindings[8],
                (AppCompatImageView) bindings[9], (NotoSansTextView) bindings[10], (Guideline) bindings[11],
                (NotoSansTextView) bindings[12]);
        this.mRootView = (ConstraintLayout) bindings[0];
        // Clears the binding tags left on the root and on the views with expressions once
        // mapBindings has read them.
        this.mRootView.setTag(null);
        this.actionText.setTag(null);
        this.closeButton.setTag(null);
        this.confirmText.setTag(null);
        this.descriptionText.setTag(null);
        this.iconImage.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Ids 1, 2 and 3 come back as sourceId in onClick: close button, icon, confirm text.
        this.mCallback1 = new ClickCallback(this, 1);
        this.mCallback2 = new ClickCallback(this, 2);
        this.mCallback3 = new ClickCallback(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs: 0x20 alone selects every block in executeBindings,
            // including the one-time listener setup.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variableId is taken; only the value's type is checked, and null clears the view
        // model.
        if (variable == null || variable instanceof ConferencePreConditionViewModel) {
            setViewModel((ConferencePreConditionViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ConferencePreConditionViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x10 selects every block except the listener setup, so a new view model reregisters
            // all four LiveData and refreshes all views.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration; returning true makes the
        // base class request a rebind.
        switch(localFieldId) {
            case 0 :
                return onChangeViewModelCountDown((LiveData<Integer>) observable, fieldId);
            case 1 :
                return onChangeViewModelCameraEnabled((LiveData<Boolean>) observable, fieldId);
            case 2 :
                return onChangeViewModelMicEnabled((LiveData<Boolean>) observable, fieldId);
            case 3 :
                return onChangeViewModelH264Supported((LiveData<Boolean>) observable, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCountDown(LiveData<Integer> viewModelCountDown, int fieldId) {
        // fieldId 0 is the whole-object change that LiveData observers report; other ids set no
        // bit.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCameraEnabled(LiveData<Boolean> viewModelCameraEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMicEnabled(LiveData<Boolean> viewModelMicEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelH264Supported(LiveData<Boolean> viewModelH264Supported, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the mask in one locked step means a change that arrives during the
        // bind sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ConferencePreConditionViewModel viewModel = this.viewModel;
        String viewModelCountDownText = null;
        boolean viewModelCameraEnabled = false;
        boolean viewModelMicEnabled = false;
        boolean viewModelH264Supported = false;
        // Example: only the count down changed, dirtyFlags 0x1. 0x1 & 0x31 is set, so its value,
        // say 5, becomes "5"; 0x1 & 0x3e is 0, so the booleans stay false, but each block that
        // uses them is skipped too and only titleText is set.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                LiveData<Integer> viewModelCountDown = null;
                if (viewModel != null) {
                    viewModelCountDown = viewModel.getCountDown();
                }
                // Registering with the current LiveData moves the observer when the view model or
                // its LiveData changed; registering null drops it.
                updateLiveDataRegistration(0, viewModelCountDown);
                Integer viewModelCountDownValue = viewModelCountDown != null ? viewModelCountDown.getValue() : null;
                // A null view model, LiveData or value leaves the title text null.
                viewModelCountDownText = viewModelCountDownValue != null ? String.valueOf(viewModelCountDownValue) : null;
            }
            // All three booleans are read under 0x3e, the union of their bits, because
            // descriptionText needs all three even when only one changed; safeUnbox turns a
            // missing value into false.
            if ((dirtyFlags & 0x3eL) != 0) {
                LiveData<Boolean> viewModelCameraEnabledData = null;
                if (viewModel != null) {
                    viewModelCameraEnabledData = viewModel.getCameraEnabled();
                }
                updateLiveDataRegistration(1, viewModelCameraEnabledData);
                viewModelCameraEnabled = safeUnbox(viewModelCameraEnabledData != null ? viewModelCameraEnabledData.getValue() : (Boolean) null);
            }
            if ((dirtyFlags & 0x3eL) != 0) {
                LiveData<Boolean> viewModelMicEnabledData = null;
                if (viewModel != null) {
                    viewModelMicEnabledData = viewModel.getMicEnabled();
                }
                updateLiveDataRegistration(2, viewModelMicEnabledData);
                viewModelMicEnabled = safeUnbox(viewModelMicEnabledData != null ? viewModelMicEnabledData.getValue() : (Boolean) null);
            }
            if ((dirtyFlags & 0x3eL) != 0) {
                LiveData<Boolean> viewModelH264SupportedData = null;
                if (viewModel != null) {
                    viewModelH264SupportedData = viewModel.getH264Supported();
                }
                updateLiveDataRegistration(3, viewModelH264SupportedData);
                viewModelH264Supported = safeUnbox(viewModelH264SupportedData != null ? viewModelH264SupportedData.getValue() : (Boolean) null);
            }
        }
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelCountDownText);
        }
        // 0x3a is camera, H.264, view model and full, since the icon and action text don't depend
        // on the mic; the action text reads on only when the camera is enabled and H.264 is
        // supported.
        if ((dirtyFlags & 0x3aL) != 0) {
            BindingAdapters.setCameraPreCondition(this.iconImage, viewModelCameraEnabled, viewModelH264Supported);
            BindingAdapters.setOnOffText(this.actionText, viewModelCameraEnabled && viewModelH264Supported);
        }
        // 0x34 is mic, view model and full.
        if ((dirtyFlags & 0x34L) != 0) {
            BindingAdapters.setOnOffText(this.confirmText, viewModelMicEnabled);
            this.confirmText.setSelected(viewModelMicEnabled);
        }
        if ((dirtyFlags & 0x3eL) != 0) {
            BindingAdapters.setCameraMicState(this.descriptionText, viewModelCameraEnabled, viewModelMicEnabled, viewModelH264Supported);
        }
        // Only a full invalidation attaches the listeners; they read this.viewModel at click time,
        // so a later view model needs no new listeners.
        if ((dirtyFlags & 0x20L) != 0) {
            this.closeButton.setOnClickListener(mCallback1);
            this.iconImage.setOnClickListener(mCallback2);
            this.confirmText.setOnClickListener(mCallback3);
        }
    }
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // Each case reads the current view model and does nothing while it is null.
        switch(sourceId) {
            case 1: {
                ConferencePreConditionViewModel viewModel = this.viewModel;
                boolean viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {
                    viewModel.cancelCountDown();
                }
                break;
            }
            case 2: {
                ConferencePreConditionViewModel viewModel = this.viewModel;
                boolean viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {
                    viewModel.toggleCameraEnabled();
                }
                break;
            }
            case 3: {
                ConferencePreConditionViewModel viewModel = this.viewModel;
                boolean viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {
                    viewModel.toggleMicEnabled();
                }
                break;
            }
        }
    }
}
