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

/**
 * Binds the quick-menu layout to a ConferenceQuickMenuViewModel. Six LiveData slots and the view
 * model each set one dirty bit. executeBindings re-reads only the sources whose bits are set and
 * updates only the views that depend on them.
 */
public class ConferenceQuickMenuBinding extends ConferenceQuickMenuFragmentBinding implements ClickCallback.ClickCallbackListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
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
     * Bits 1, 2, 4, 8, 16 and 32 mark LiveData slots 0 to 5. 64 marks a new view model and 128
     * marks a full invalidation. Only executeBindings uses bits 256 and up, in its local copy.
     */
    private long mDirtyFlags;
    @NonNull
    private final ConstraintLayout rootLayout;

    public ConferenceQuickMenuBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // The layout yields 7 views, objArr[0] to objArr[6]. Index 0 is the root.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    private ConferenceQuickMenuBinding(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // The 6 is the number of LiveData registration slots, which matches the cases in
        // onFieldChange. The objArr indices must follow the layout's view order.
        super(bindingComponent, view, 6, (FrameLayout) objArr[1], (ImageButton) objArr[4], (ImageButton) objArr[3], (ImageButton) objArr[6], (AppCompatImageButton) objArr[2], (ImageButton) objArr[5]);
        // Every bit is set so the binding counts as pending until invalidateAll narrows it to 128.
        this.mDirtyFlags = -1L;
        this.settingsButton.setTag((Object) null);
        this.rootLayout = (ConstraintLayout) objArr[0];
        this.rootLayout.setTag((Object) null);
        this.cameraButton.setTag((Object) null);
        this.menuButton.setTag((Object) null);
        this.finishButton.setTag((Object) null);
        this.hideMenuButton.setTag((Object) null);
        this.micButton.setTag((Object) null);
        setRootTag(view);
        // Each id must match a case in onClick. The pairs are 1 settings, 2 hideMenu, 3 menu, 4
        // camera (toggleMicAdmin), 5 mic (toggleVideo) and 6 finish.
        this.clickListener6 = new ClickCallback(this, 6);
        this.clickListener1 = new ClickCallback(this, 1);
        this.clickListener2 = new ClickCallback(this, 2);
        this.clickListener4 = new ClickCallback(this, 4);
        this.clickListener3 = new ClickCallback(this, 3);
        this.clickListener5 = new ClickCallback(this, 5);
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
            // Bit 128 alone forces every update block to run, because each mask below includes
            // 128. The click listeners are attached only under this bit.
            this.mDirtyFlags = 128;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // i is the registration slot given to updateLiveDataRegistration in executeBindings, not
        // the order of the handler names.
        switch (i) {
            case 0:
                return onChangeViewModelCameraOn((LiveData) obj, i2);
            case 1:
                return onChangeViewModelVideoOn((LiveData) obj, i2);
            case 2:
                return onChangeViewModelMicOn((LiveData) obj, i2);
            case 3:
                return onChangeViewModelSpeakerOn((LiveData) obj, i2);
            case 4:
                return onChangeViewModelState((LiveData) obj, i2);
            case 5:
                return onChangeViewModelSharing((LiveData) obj, i2);
            default:
                return false;
        }
    }

    private boolean onChangeViewModelCameraOn(LiveData<Boolean> liveData, int i) {
        // Only field id 0, a change of the LiveData value itself, marks the slot dirty. Any other
        // id is ignored and returns false.
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeViewModelVideoOn(LiveData<Boolean> liveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeViewModelMicOn(LiveData<Boolean> liveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeViewModelSpeakerOn(LiveData<Boolean> liveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    private boolean onChangeViewModelState(LiveData<DeviceStatus> liveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    private boolean onChangeViewModelSharing(LiveData<Boolean> liveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable ConferenceQuickMenuViewModel conferenceQuickMenuViewModel) {
        this.viewModel = conferenceQuickMenuViewModel;
        synchronized (this) {
            // Every mask in executeBindings includes 64, so a new view model re-reads all sources.
            this.mDirtyFlags |= 64;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long j;
        LiveData<Boolean> liveData;
        LiveData<DeviceStatus> liveData2;
        Boolean bool;
        boolean z;
        LiveData<Boolean> liveData3;
        Drawable drawable;
        boolean z2;
        LiveData<Boolean> liveData4;
        boolean z3;
        boolean z4;
        Boolean bool2;
        boolean z5;
        boolean z6;
        boolean z7;
        boolean z8;
        DeviceStatus deviceStatus;
        synchronized (this) {
            // The flags are taken and cleared under the lock. A change that arrives while binding
            // sets fresh bits and schedules another pass instead of being lost.
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ConferenceQuickMenuViewModel conferenceQuickMenuViewModel = this.viewModel;
        Drawable drawable2 = null;
        LiveData<Boolean> liveData5 = null;
        // 255 covers bits 1 to 128. If none is set, all derived values fall back to false or null.
        if ((255 & j) != 0) {
            // 193 = 128 + 64 + 1, so slot 0 (getMicAdminOn) is re-read only when it or the view
            // model changed.
            if ((193 & j) != 0) {
                if (conferenceQuickMenuViewModel != null) {
                    liveData3 = conferenceQuickMenuViewModel.getMicAdminOn();
                } else {
                    liveData3 = null;
                }
                updateLiveDataRegistration(0, liveData3);
                z2 = ViewDataBinding.safeUnbox(liveData3 != null ? liveData3.getValue() : null);
                // Bits 4096 and 8192 only record which branch was taken. Nothing below reads them.
                if ((j & 193) != 0) {
                    if (z2) {
                        j |= 8192;
                    } else {
                        j |= 4096;
                    }
                }
                drawable = AppCompatResources.getDrawable(this.cameraButton.getContext(), z2 ? R.drawable.ic_meeting_quick_camera_on : R.drawable.ic_meeting_quick_camera_off);
            } else {
                drawable = null;
                z2 = false;
            }
            // 198 = 128 + 64 + 4 + 2. hideMenuButton visibility depends on both slot 1 and slot 2.
            if ((j & 198) != 0) {
                if (conferenceQuickMenuViewModel != null) {
                    liveData4 = conferenceQuickMenuViewModel.getH264Supported();
                } else {
                    liveData4 = null;
                }
                updateLiveDataRegistration(1, liveData4);
                z3 = ViewDataBinding.safeUnbox(liveData4 != null ? liveData4.getValue() : null);
                if ((j & 198) != 0) {
                    if (z3) {
                        // Bit 32768 means H264 is supported and triggers the screen-share re-read
                        // below.
                        j |= 32768;
                    } else {
                        j |= 16384;
                    }
                }
            } else {
                z3 = false;
            }
            // 196 = 128 + 64 + 4. z5 shows cameraButton only while screen sharing is not allowed.
            // A null value unboxes to false, so the button shows.
            if ((j & 196) != 0) {
                if (conferenceQuickMenuViewModel != null) {
                    liveData5 = conferenceQuickMenuViewModel.getScreenShareAllowed();
                }
                updateLiveDataRegistration(2, liveData5);
                if (liveData5 != null) {
                    bool2 = liveData5.getValue();
                } else {
                    bool2 = null;
                }
                z4 = !ViewDataBinding.safeUnbox(bool2);
                z5 = ViewDataBinding.safeUnbox(z4);
            } else {
                bool2 = null;
                z4 = false;
                z5 = false;
            }
            // 216 = 128 + 64 + 16 + 8. The mic drawable and its status come from the same pass.
            if ((j & 216) != 0) {
                if (conferenceQuickMenuViewModel != null) {
                    liveData = conferenceQuickMenuViewModel.getCameraOn();
                } else {
                    liveData = null;
                }
                if (conferenceQuickMenuViewModel != null) {
                    liveData2 = conferenceQuickMenuViewModel.getMicStatus();
                } else {
                    liveData2 = null;
                }
                updateLiveDataRegistration(3, liveData);
                updateLiveDataRegistration(4, liveData2);
                if (liveData != null) {
                    bool = liveData.getValue();
                } else {
                    bool = null;
                }
                deviceStatus = liveData2 != null ? liveData2.getValue() : null;
                z = ViewDataBinding.safeUnbox(bool);
                if ((j & 216) != 0) {
                    if (z) {
                        j |= 2048;
                    } else {
                        j |= 1024;
                    }
                }
                drawable2 = AppCompatResources.getDrawable(this.micButton.getContext(), z ? R.drawable.ic_meeting_quick_mic_on : R.drawable.ic_meeting_quick_mic_off);
            } else {
                liveData2 = null;
                deviceStatus = null;
            }
            // 240 = 128 + 64 + 32 + 16. micButton's enabled state depends on availability and
            // status.
            if ((j & 240) != 0) {
                LiveData<Boolean> liveData6;
                if (conferenceQuickMenuViewModel != null) {
                    liveData6 = conferenceQuickMenuViewModel.getMicAllowed();
                } else {
                    liveData6 = null;
                }
                updateLiveDataRegistration(5, liveData6);
                z6 = ViewDataBinding.safeUnbox(liveData6 != null ? liveData6.getValue() : null);
                if ((j & 240) != 0) {
                    if (z6) {
                        j |= 512;
                    } else {
                        j |= 256;
                    }
                }
            } else {
                z6 = false;
            }
        } else {
            liveData2 = null;
            deviceStatus = null;
            bool2 = null;
            drawable = null;
            z2 = false;
            z3 = false;
            z4 = false;
            z5 = false;
            z6 = false;
        }
        // This runs only when z3 is true. It re-registers slot 2 and recomputes z4, falling back
        // to the bool2 read above when the LiveData is null.
        if ((32768 & j) != 0) {
            if (conferenceQuickMenuViewModel != null) {
                liveData5 = conferenceQuickMenuViewModel.getScreenShareAllowed();
            }
            updateLiveDataRegistration(2, liveData5);
            z4 = !ViewDataBinding.safeUnbox(liveData5 != null ? liveData5.getValue() : bool2);
        }
        // Bit 512 means the mic is available. Only then is the status re-read, and a status of
        // NONE disables the button.
        if ((512 & j) != 0) {
            if (conferenceQuickMenuViewModel != null) {
                liveData2 = conferenceQuickMenuViewModel.getMicStatus();
            }
            updateLiveDataRegistration(4, liveData2);
            if (liveData2 != null) {
                deviceStatus = liveData2.getValue();
            }
            z7 = deviceStatus != DeviceStatus.NONE;
        } else {
            z7 = false;
        }
        // Example: if the mic is unavailable, or bits 16, 32, 64 and 128 are all clear, then z7 is
        // false whatever the status.
        if ((j & 240) == 0 || !z6) {
            z7 = false;
        }
        // hideMenuButton is visible only when H264 is supported and screen sharing is not allowed.
        z8 = (j & 198) != 0 && z3 ? z4 : false;
        // Listeners are set once per full invalidation. LiveData changes alone never reattach
        // them.
        if ((j & 128) != 0) {
            this.settingsButton.setOnClickListener(this.clickListener1);
            this.cameraButton.setOnClickListener(this.clickListener4);
            this.menuButton.setOnClickListener(this.clickListener3);
            this.finishButton.setOnClickListener(this.clickListener6);
            this.hideMenuButton.setOnClickListener(this.clickListener2);
            this.micButton.setOnClickListener(this.clickListener5);
        }
        if ((j & 196) != 0) {
            BindingAdapters.setVisibilityByBoolean(this.cameraButton, z5);
        }
        if ((j & 194) != 0) {
            BindingAdapters.setEnable(this.cameraButton, z3);
        }
        if ((j & 193) != 0) {
            ImageButton imageButton = this.cameraButton;
            // The second drawable is passed alongside the camera on/off image for the disabled
            // state.
            BindingAdapters.setEnabledSrc(imageButton, drawable, AppCompatResources.getDrawable(imageButton.getContext(), R.drawable.ic_meeting_quick_no_camera));
            BindingAdapters.setEnable(this.hideMenuButton, z2);
        }
        if ((j & 198) != 0) {
            BindingAdapters.setVisibilityByBoolean(this.hideMenuButton, z8);
        }
        if ((j & 240) != 0) {
            BindingAdapters.setEnable(this.micButton, z7);
        }
        if ((j & 216) != 0) {
            ImageButton imageButton2 = this.micButton;
            BindingAdapters.setStatusDrawable(imageButton2, drawable2, AppCompatResources.getDrawable(imageButton2.getContext(), R.drawable.ic_meeting_quick_no_mic), deviceStatus);
        }
    }

    @Override
    public final void onClick(int i, View view) {
        // Clicks that arrive before a view model is set are dropped.
        boolean z = false;
        switch (i) {
            case 1:
                ConferenceQuickMenuViewModel conferenceQuickMenuViewModel2 = this.viewModel;
                if (conferenceQuickMenuViewModel2 != null) {
                    z = true;
                }
                if (z) {
                    conferenceQuickMenuViewModel2.showSettings();
                    return;
                }
                return;
            case 2:
                ConferenceQuickMenuViewModel conferenceQuickMenuViewModel3 = this.viewModel;
                if (conferenceQuickMenuViewModel3 != null) {
                    z = true;
                }
                if (z) {
                    conferenceQuickMenuViewModel3.hideMenu();
                    return;
                }
                return;
            case 3:
                ConferenceQuickMenuViewModel conferenceQuickMenuViewModel4 = this.viewModel;
                if (conferenceQuickMenuViewModel4 != null) {
                    z = true;
                }
                if (z) {
                    conferenceQuickMenuViewModel4.showMenu();
                    return;
                }
                return;
            case 4:
                ConferenceQuickMenuViewModel conferenceQuickMenuViewModel5 = this.viewModel;
                if (conferenceQuickMenuViewModel5 != null) {
                    z = true;
                }
                if (z) {
                    conferenceQuickMenuViewModel5.toggleMicAdmin();
                    return;
                }
                return;
            case 5:
                ConferenceQuickMenuViewModel conferenceQuickMenuViewModel6 = this.viewModel;
                if (conferenceQuickMenuViewModel6 != null) {
                    z = true;
                }
                if (z) {
                    conferenceQuickMenuViewModel6.toggleVideo();
                    return;
                }
                return;
            case 6:
                ConferenceQuickMenuViewModel conferenceQuickMenuViewModel7 = this.viewModel;
                if (conferenceQuickMenuViewModel7 != null) {
                    z = true;
                }
                if (z) {
                    conferenceQuickMenuViewModel7.onClickFinish();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, @Nullable Object obj) {
        // 22 is the same variable id that setViewModel reports through notifyPropertyChanged. Any
        // other id returns false and is not handled here.
        if (22 != i) {
            return false;
        }
        setViewModel((ConferenceQuickMenuViewModel) obj);
        return true;
    }
}
