/*
 * Binds the profile settings screen. The constructor maps the tagged views into slots and then
 * schedules a full bind. executeBindings copies and clears the dirty flags under a lock, then
 * reapplies only the parts whose flags are set: the nickname text, the header and image callbacks,
 * and a one-time text watcher. Typing flows back through the inverse listener into the name
 * LiveData. A change to that LiveData raises flag 0x1 through onFieldChange.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.NotoSansEditText;
import com.raltetix.remotemeeting.application.ui.menu.submenu.profile.ProfileSettingViewModel;
import com.raltetix.remotemeeting.application.ui.views.HeaderView;

/**
 * Data binding of profile_setting_fragment: the header calls the view model's header listener, a
 * tap on the image opens the avatar picker, and the nickname is bound both ways to the view
 * model's name.
 */
public class ProfileSettingFragmentBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids to slots 1 to 5 of the bindings array; slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.profile_setting_header, 1);
        sViewsWithIds.put(R.id.profile_image, 2);
        sViewsWithIds.put(R.id.nickname_input, 3);
        sViewsWithIds.put(R.id.upload_progress, 4);
        sViewsWithIds.put(R.id.uploading_overlay, 5);
    }

    @NonNull
    public final HeaderView header;
    @NonNull
    public final ImageView profileImage;
    @NonNull
    public final NotoSansEditText nicknameInput;
    @NonNull
    public final ProgressBar uploadProgress;
    @NonNull
    public final ConferenceLoadingBinding uploadingOverlay;
    @NonNull
    private final ConstraintLayout mRootView;
    @Nullable
    protected ProfileSettingViewModel mViewModel;

    // 0x1: name, 0x2: view model, 0x4: all
    private long mDirtyFlags = -1L;

    /** Copies the typed nickname into the view model's name. */
    private final androidx.databinding.InverseBindingListener nicknameInputAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads mViewModel once, so the null check and the use see the same instance.
            ProfileSettingViewModel viewModel = mViewModel;
            if (viewModel != null) {
                // Setting the value raises flag 0x1 and a rebind that sets the same text again.
                // TextViewBindingAdapter.setText skips text that has not changed, so the cursor is
                // not disturbed.
                viewModel.getName().setValue(TextViewBindingAdapter.getTextString(ProfileSettingFragmentBinding.this.nicknameInput));
            }
        }
    };

    public ProfileSettingFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the number of slots: the root plus the five tagged views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ProfileSettingFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; the only one is the name LiveData, id 0.
        super(bindingComponent, root, 1);
        this.mRootView = (ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        this.header = (HeaderView) bindings[1];
        this.profileImage = (ImageView) bindings[2];
        this.nicknameInput = (NotoSansEditText) bindings[3];
        this.uploadProgress = (ProgressBar) bindings[4];
        // The included overlay gets its own binding, built from the view in slot 5.
        this.uploadingOverlay = ConferenceLoadingBinding.bind((View) bindings[5]);
        setRootTag(root);
        // Sets flag 0x4 so the first executeBindings runs all three blocks.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x4 passes every mask used (0x7, 0x6 and 0x4), so it
            // already covers everything.
            mDirtyFlags = 0x4L;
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
        // Accepts null, which clears the view model, or a ProfileSettingViewModel. Anything else
        // returns false and changes nothing.
        if (variable == null || variable instanceof ProfileSettingViewModel) {
            setViewModel((ProfileSettingViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable ProfileSettingViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Flag 0x2 passes masks 0x7 and 0x6, so both the name registration and the callbacks
            // are redone for the new view model.
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
    }

    @Nullable
    public ProfileSettingViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the name LiveData registered in executeBindings. Its changes set 0x1,
        // which reruns only the text block.
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a change that arrives during binding
            // sets fresh flags and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ProfileSettingViewModel viewModel = mViewModel;
        MutableLiveData<String> name = viewModel == null ? null : viewModel.getName();
        // After typing, the flags are 0x1: 0x1 & 0x7 is nonzero, so the text is set, while 0x1 &
        // 0x6 and 0x1 & 0x4 are both 0, so the callbacks and the watcher are left alone.
        if ((dirtyFlags & 0x7L) != 0) {
            // Moves the observation to the current view model's name and drops any earlier one. A
            // null name stops observing.
            updateLiveDataRegistration(0, name);
            String text = name == null ? null : name.getValue();
            TextViewBindingAdapter.setText(nicknameInput, text);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            header.setHeaderViewCallback(viewModel == null ? null : viewModel.getHeaderListener());
            // The lambda captures this viewModel. A later setViewModel sets 0x2 and replaces the
            // listener.
            profileImage.setOnClickListener(viewModel == null ? null : v -> viewModel.showImagePicker());
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Installed only on a full bind. The listener reads mViewModel when it runs, so it
            // does not need reinstalling when the view model changes.
            TextViewBindingAdapter.setTextWatcher(nicknameInput, null, null, null, nicknameInputAttrChanged);
        }
    }
}
