/*
 * Binds a quick-menu layout of six views to a ConferenceQuickMenuViewModel through Android data
 * binding. Six LiveData sources are observed in slots 0 to 5, and onFieldChange turns a change in
 * slot n into dirty bit 1 << n. setViewModel adds bit 64 and invalidateAll sets 128. The
 * requestRebind each of them triggers later runs executeBindings, which takes and clears
 * mDirtyFlags, re-reads only the LiveData whose bits are set and updates only the views those bits
 * affect. Button clicks reach onClick through ClickCallback instances and are forwarded to the
 * view model when one is set.
 */
package unnamed;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.menu.conferenceQuickMenu.ConferenceQuickMenuViewModel;

public class ConferenceQuickMenuBinding extends ConferenceQuickMenuFragmentBinding implements ClickCallback.ClickCallbackListener {

    /**
     * No included layouts, and no views are mapped by id, so mapBindings finds only the views
     * tagged for binding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * clickListener1 to clickListener6 are built once in the constructor and attached in
     * executeBindings. 1 goes to settingsButton, 2 to hideMenuButton, 3 to menuButton, 4 to
     * cameraButton, 5 to micButton and 6 to finishButton.
     */
    @Nullable
    private final View.OnClickListener clickListener1;
    @Nullable
    private final View.OnClickListener clickListener2;
    @Nullable
    private final View.OnClickListener clickListener3;
    @Nullable
    private final View.OnClickListener clickListener4;
    @Nullable
    private final View.OnClickListener clickListener5;
    @Nullable
    private final View.OnClickListener clickListener6;
    /**
     * Bits 1, 2, 4, 8, 16 and 32 mark changes in the LiveData of slots 0 to 5, that is
     * getMicAdminOn, getH264Supported, getScreenShareAllowed, getCameraOn, getMicStatus and
     * getMicAllowed. Bit 64 marks a new view model and 128 a full rebind. Every read and write
     * holds the lock on this.
     */
    private long mDirtyFlags;
    @NonNull
    private final ConstraintLayout rootLayout;

    public ConferenceQuickMenuBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // mapBindings collects the layout's 7 tagged views into an array, with the root
        // ConstraintLayout at index 0.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    private ConferenceQuickMenuBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // 6 is the number of LiveData slots that executeBindings registers.
        super(bindingComponent, view, 6, (FrameLayout) objArr[1], (ImageButton) objArr[4], (ImageButton) objArr[3], (ImageButton) objArr[6], (AppCompatImageButton) objArr[2], (ImageButton) objArr[5]);
        // With all bits set, hasPendingBindings reports true during construction until
        // invalidateAll below narrows the flags to 128.
        this.mDirtyFlags = -1L;
        // The binding tags were needed only by mapBindings to find these views, so they are
        // cleared here.
        this.settingsButton.setTag((Object) null);
        this.rootLayout = (ConstraintLayout) objArr[0];
        this.rootLayout.setTag((Object) null);
        this.cameraButton.setTag((Object) null);
        this.menuButton.setTag((Object) null);
        this.finishButton.setTag((Object) null);
        this.hideMenuButton.setTag((Object) null);
        this.micButton.setTag((Object) null);
        // Stores this binding on the root view so that data binding can look it up from the view
        // later.
        setRootTag(view);
        this.clickListener6 = new ClickCallback(this, 6);
        this.clickListener1 = new ClickCallback(this, 1);
        this.clickListener2 = new ClickCallback(this, 2);
        this.clickListener4 = new ClickCallback(this, 4);
        this.clickListener3 = new ClickCallback(this, 3);
        this.clickListener5 = new ClickCallback(this, 5);
        // Schedules the first executeBindings, which is the pass that attaches the click
        // listeners.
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
            // Setting exactly 128 instead of OR-ing is enough, because every mask checked in
            // executeBindings includes 128, so each branch runs.
            this.mDirtyFlags = 128;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot given to updateLiveDataRegistration in executeBindings, not
        // the order of the handler names.
        switch (localFieldId) {
            case 0:
                // Slot 0 holds getMicAdminOn's LiveData, so a change there sets bit 1. Likewise
                // slot 1 holds getH264Supported and sets bit 2.
                return onChangeViewModelCameraOn((LiveData) object, fieldId);
            case 1:
                return onChangeViewModelVideoOn((LiveData) object, fieldId);
            case 2:
                return onChangeViewModelMicOn((LiveData) object, fieldId);
            case 3:
                return onChangeViewModelSpeakerOn((LiveData) object, fieldId);
            case 4:
                return onChangeViewModelState((LiveData) object, fieldId);
            case 5:
                return onChangeViewModelSharing((LiveData) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only fieldId 0, meaning the LiveData value itself, marks the slot dirty. Returning true
     * makes ViewDataBinding schedule a rebind, while false leaves the flags untouched.
     */
    private boolean onChangeViewModelCameraOn(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeViewModelVideoOn(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeViewModelMicOn(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeViewModelSpeakerOn(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    private boolean onChangeViewModelState(LiveData<DeviceStatus> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    private boolean onChangeViewModelSharing(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable ConferenceQuickMenuViewModel conferenceQuickMenuViewModel) {
        // Bit 64 forces every LiveData to be fetched again from the new model. With a null model,
        // every slot is registered with null and each derived value falls back to false or null.
        this.viewModel = conferenceQuickMenuViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        // 22 is the same variable id that setVariable accepts.
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        LiveData<Boolean> cameraOnLiveData;
        LiveData<DeviceStatus> micStatusLiveData;
        Boolean cameraOnValue;
        boolean cameraOn;
        LiveData<Boolean> micAdminOnLiveData;
        Drawable cameraDrawable;
        boolean micAdminOn;
        LiveData<Boolean> h264SupportedLiveData;
        boolean h264Supported;
        boolean screenShareNotAllowed;
        Boolean screenShareAllowedValue;
        boolean cameraButtonVisible;
        boolean micAllowed;
        boolean micButtonEnabled;
        boolean hideMenuButtonVisible;
        DeviceStatus deviceStatus;
        // The flags are copied and cleared under the lock, so a change that arrives during binding
        // sets fresh bits and is handled by a later pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ConferenceQuickMenuViewModel conferenceQuickMenuViewModel = this.viewModel;
        Drawable micDrawable = null;
        LiveData<Boolean> screenShareAllowedLiveData = null;
        // 255 covers every bit set from outside this method. When none is set, all values keep the
        // false or null defaults of the else branch.
        if ((255 & dirtyFlags) != 0) {
            // 193 = 128 + 64 + 1. The getMicAdminOn value decides both cameraButton's icon and
            // hideMenuButton's enabled state.
            if ((193 & dirtyFlags) != 0) {
                if (conferenceQuickMenuViewModel != null) {
                    micAdminOnLiveData = conferenceQuickMenuViewModel.getMicAdminOn();
                } else {
                    micAdminOnLiveData = null;
                }
                // Re-registering observes the current LiveData and drops the previous one if the
                // view model changed. A null LiveData only clears the slot.
                updateLiveDataRegistration(0, micAdminOnLiveData);
                // safeUnbox turns a null value into false, for example before the LiveData has
                // been given any value.
                micAdminOn = ViewDataBinding.safeUnbox(micAdminOnLiveData != null ? micAdminOnLiveData.getValue() : null);
                if ((dirtyFlags & 193) != 0) {
                    if (micAdminOn) {
                        dirtyFlags |= 8192;
                    } else {
                        dirtyFlags |= 4096;
                    }
                }
                cameraDrawable = AppCompatResources.getDrawable(this.cameraButton.getContext(), micAdminOn ? R.drawable.ic_meeting_quick_camera_on : R.drawable.ic_meeting_quick_camera_off);
            } else {
                cameraDrawable = null;
                micAdminOn = false;
            }
            // 198 = 128 + 64 + 4 + 2. getH264Supported feeds cameraButton's enabled state and
            // hideMenuButton's visibility, and the visibility also needs the screen-share value of
            // bit 4.
            if ((dirtyFlags & 198) != 0) {
                if (conferenceQuickMenuViewModel != null) {
                    h264SupportedLiveData = conferenceQuickMenuViewModel.getH264Supported();
                } else {
                    h264SupportedLiveData = null;
                }
                updateLiveDataRegistration(1, h264SupportedLiveData);
                h264Supported = ViewDataBinding.safeUnbox(h264SupportedLiveData != null ? h264SupportedLiveData.getValue() : null);
                if ((dirtyFlags & 198) != 0) {
                    // Bit 32768 is set only for true. It gates the block after this if-chain that
                    // re-reads the screen-share value.
                    if (h264Supported) {
                        dirtyFlags |= 32768;
                    } else {
                        dirtyFlags |= 16384;
                    }
                }
            } else {
                h264Supported = false;
            }
            // 196 = 128 + 64 + 4. cameraButtonVisible shows cameraButton only while screen sharing is not allowed.
            // A null value unboxes to false, so the button shows.
            if ((dirtyFlags & 196) != 0) {
                if (conferenceQuickMenuViewModel != null) {
                    screenShareAllowedLiveData = conferenceQuickMenuViewModel.getScreenShareAllowed();
                }
                updateLiveDataRegistration(2, screenShareAllowedLiveData);
                if (screenShareAllowedLiveData != null) {
                    screenShareAllowedValue = screenShareAllowedLiveData.getValue();
                } else {
                    screenShareAllowedValue = null;
                }
                screenShareNotAllowed = !ViewDataBinding.safeUnbox(screenShareAllowedValue);
                cameraButtonVisible = ViewDataBinding.safeUnbox(screenShareNotAllowed);
            } else {
                screenShareAllowedValue = null;
                screenShareNotAllowed = false;
                cameraButtonVisible = false;
            }
            // 216 = 128 + 64 + 16 + 8. getCameraOn picks micButton's icon, and getMicStatus is
            // passed with that icon to setStatusDrawable. The two are registered in slots 3 and 4.
            if ((dirtyFlags & 216) != 0) {
                if (conferenceQuickMenuViewModel != null) {
                    cameraOnLiveData = conferenceQuickMenuViewModel.getCameraOn();
                } else {
                    cameraOnLiveData = null;
                }
                if (conferenceQuickMenuViewModel != null) {
                    micStatusLiveData = conferenceQuickMenuViewModel.getMicStatus();
                } else {
                    micStatusLiveData = null;
                }
                updateLiveDataRegistration(3, cameraOnLiveData);
                updateLiveDataRegistration(4, micStatusLiveData);
                if (cameraOnLiveData != null) {
                    cameraOnValue = cameraOnLiveData.getValue();
                } else {
                    cameraOnValue = null;
                }
                deviceStatus = micStatusLiveData != null ? micStatusLiveData.getValue() : null;
                cameraOn = ViewDataBinding.safeUnbox(cameraOnValue);
                if ((dirtyFlags & 216) != 0) {
                    if (cameraOn) {
                        dirtyFlags |= 2048;
                    } else {
                        dirtyFlags |= 1024;
                    }
                }
                micDrawable = AppCompatResources.getDrawable(this.micButton.getContext(), cameraOn ? R.drawable.ic_meeting_quick_mic_on : R.drawable.ic_meeting_quick_mic_off);
            } else {
                // Without bits 8 and 16, the status stays null here, though the mic-allowed block
                // below may still fetch it.
                micStatusLiveData = null;
                deviceStatus = null;
            }
            // 240 = 128 + 64 + 32 + 16. getMicAllowed together with the mic status decides whether
            // micButton is enabled.
            if ((dirtyFlags & 240) != 0) {
                LiveData<Boolean> micAllowedLiveData;
                if (conferenceQuickMenuViewModel != null) {
                    micAllowedLiveData = conferenceQuickMenuViewModel.getMicAllowed();
                } else {
                    micAllowedLiveData = null;
                }
                updateLiveDataRegistration(5, micAllowedLiveData);
                micAllowed = ViewDataBinding.safeUnbox(micAllowedLiveData != null ? micAllowedLiveData.getValue() : null);
                if ((dirtyFlags & 240) != 0) {
                    // Bit 512 is set only when micAllowed is true, and it gates the mic-status
                    // read below.
                    if (micAllowed) {
                        dirtyFlags |= 512;
                    } else {
                        dirtyFlags |= 256;
                    }
                }
            } else {
                micAllowed = false;
            }
        } else {
            micStatusLiveData = null;
            deviceStatus = null;
            screenShareAllowedValue = null;
            cameraDrawable = null;
            micAdminOn = false;
            h264Supported = false;
            screenShareNotAllowed = false;
            cameraButtonVisible = false;
            micAllowed = false;
        }
        // This runs only when h264Supported is true. It re-registers slot 2 and recomputes screenShareNotAllowed, falling back
        // to the screenShareAllowedValue read above when the LiveData is null.
        if ((32768 & dirtyFlags) != 0) {
            if (conferenceQuickMenuViewModel != null) {
                screenShareAllowedLiveData = conferenceQuickMenuViewModel.getScreenShareAllowed();
            }
            updateLiveDataRegistration(2, screenShareAllowedLiveData);
            screenShareNotAllowed = !ViewDataBinding.safeUnbox(screenShareAllowedLiveData != null ? screenShareAllowedLiveData.getValue() : screenShareAllowedValue);
        }
        // The status is fetched again from getMicStatus. When the model is null, any value already
        // read in the 216 block is kept. For example, NONE gives false, while any other status,
        // null included, gives true.
        if ((512 & dirtyFlags) != 0) {
            if (conferenceQuickMenuViewModel != null) {
                micStatusLiveData = conferenceQuickMenuViewModel.getMicStatus();
            }
            updateLiveDataRegistration(4, micStatusLiveData);
            if (micStatusLiveData != null) {
                deviceStatus = micStatusLiveData.getValue();
            }
            micButtonEnabled = deviceStatus != DeviceStatus.NONE;
        } else {
            micButtonEnabled = false;
        }
        // Example: if the mic is unavailable, or bits 16, 32, 64 and 128 are all clear, then micButtonEnabled is
        // false whatever the status.
        if ((dirtyFlags & 240) == 0 || !micAllowed) {
            micButtonEnabled = false;
        }
        // For example, h264Supported true with screen sharing not allowed makes the button
        // visible. If h264Supported is false, the button is hidden whatever the screen-share value
        // is.
        hideMenuButtonVisible = (dirtyFlags & 198) != 0 && h264Supported ? screenShareNotAllowed : false;
        // Listeners are attached only on a full rebind, after construction or invalidateAll, and
        // stay on the buttons afterwards.
        if ((dirtyFlags & 128) != 0) {
            this.settingsButton.setOnClickListener(this.clickListener1);
            this.cameraButton.setOnClickListener(this.clickListener4);
            this.menuButton.setOnClickListener(this.clickListener3);
            this.finishButton.setOnClickListener(this.clickListener6);
            this.hideMenuButton.setOnClickListener(this.clickListener2);
            this.micButton.setOnClickListener(this.clickListener5);
        }
        // This mask is the one under which cameraButtonVisible was computed, so its else-branch
        // default of false is never applied.
        if ((dirtyFlags & 196) != 0) {
            BindingAdapters.setVisibilityByBoolean(this.cameraButton, cameraButtonVisible);
        }
        // 194 leaves out bit 4, so a change in the screen-share LiveData alone does not reapply
        // cameraButton's enabled state.
        if ((dirtyFlags & 194) != 0) {
            BindingAdapters.setEnable(this.cameraButton, h264Supported);
        }
        if ((dirtyFlags & 193) != 0) {
            ImageButton imageButton = this.cameraButton;
            // ic_meeting_quick_no_camera is passed to setEnabledSrc as a second drawable next to
            // the one chosen from getMicAdminOn.
            BindingAdapters.setEnabledSrc(imageButton, cameraDrawable, AppCompatResources.getDrawable(imageButton.getContext(), R.drawable.ic_meeting_quick_no_camera));
            BindingAdapters.setEnable(this.hideMenuButton, micAdminOn);
        }
        if ((dirtyFlags & 198) != 0) {
            BindingAdapters.setVisibilityByBoolean(this.hideMenuButton, hideMenuButtonVisible);
        }
        if ((dirtyFlags & 240) != 0) {
            BindingAdapters.setEnable(this.micButton, micButtonEnabled);
        }
        // micDrawable and deviceStatus were computed under this same 216 mask, so both values are
        // current here.
        if ((dirtyFlags & 216) != 0) {
            ImageButton imageButton2 = this.micButton;
            BindingAdapters.setStatusDrawable(imageButton2, micDrawable, AppCompatResources.getDrawable(imageButton2.getContext(), R.drawable.ic_meeting_quick_no_mic), deviceStatus);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // The case numbers match the ids given to the ClickCallback instances in the constructor.
        // For example, 4 (cameraButton) calls toggleMicAdmin and 5 (micButton) calls toggleVideo.
        // With no view model set, a click does nothing.
        boolean viewModelNotNull = false;
        switch (sourceId) {
            case 1:
                ConferenceQuickMenuViewModel conferenceQuickMenuViewModel2 = this.viewModel;
                if (conferenceQuickMenuViewModel2 != null) {
                    viewModelNotNull = true;
                }
                if (viewModelNotNull) {
                    conferenceQuickMenuViewModel2.showSettings();
                    return;
                }
                return;
            case 2:
                ConferenceQuickMenuViewModel conferenceQuickMenuViewModel3 = this.viewModel;
                if (conferenceQuickMenuViewModel3 != null) {
                    viewModelNotNull = true;
                }
                if (viewModelNotNull) {
                    conferenceQuickMenuViewModel3.hideMenu();
                    return;
                }
                return;
            case 3:
                ConferenceQuickMenuViewModel conferenceQuickMenuViewModel4 = this.viewModel;
                if (conferenceQuickMenuViewModel4 != null) {
                    viewModelNotNull = true;
                }
                if (viewModelNotNull) {
                    conferenceQuickMenuViewModel4.showMenu();
                    return;
                }
                return;
            case 4:
                ConferenceQuickMenuViewModel conferenceQuickMenuViewModel5 = this.viewModel;
                if (conferenceQuickMenuViewModel5 != null) {
                    viewModelNotNull = true;
                }
                if (viewModelNotNull) {
                    conferenceQuickMenuViewModel5.toggleMicAdmin();
                    return;
                }
                return;
            case 5:
                ConferenceQuickMenuViewModel conferenceQuickMenuViewModel6 = this.viewModel;
                if (conferenceQuickMenuViewModel6 != null) {
                    viewModelNotNull = true;
                }
                if (viewModelNotNull) {
                    conferenceQuickMenuViewModel6.toggleVideo();
                    return;
                }
                return;
            case 6:
                ConferenceQuickMenuViewModel conferenceQuickMenuViewModel7 = this.viewModel;
                if (conferenceQuickMenuViewModel7 != null) {
                    viewModelNotNull = true;
                }
                if (viewModelNotNull) {
                    conferenceQuickMenuViewModel7.onClickFinish();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false so the caller knows the variable was not handled. A non-null
        // variable of another type throws ClassCastException on the cast.
        if (22 != variableId) {
            return false;
        }
        setViewModel((ConferenceQuickMenuViewModel) variable);
        return true;
    }
}
