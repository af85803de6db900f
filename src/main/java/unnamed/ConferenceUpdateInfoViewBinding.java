/*
 * Binds a layout made of a root ConstraintLayout, a close button and an image view to a
 * ConferenceUpdateInfoViewModel. The image view gets the model's image URL LiveData value through
 * BindingAdapters.loadImageUrl. That value is reloaded when the model is replaced, when the
 * LiveData changes or when everything is invalidated. Clicks on the root or on the close button
 * reach onClick and then the model's onUpdateInfoClick. Setters and change callbacks set bits in
 * mDirtyFlags under the object lock, and executeBindings takes and clears those bits before
 * touching views.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.raltetix.remotemeeting.application.ui.conferenceviews.viewmodel.ConferenceUpdateInfoViewModel;

public class ConferenceUpdateInfoViewBinding extends ConferenceUpdateInfoLayoutBinding implements ClickCallback.ClickCallbackListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final AppCompatImageButton closeButton;
    @Nullable
    private final View.OnClickListener firstClickListener;
    @Nullable
    private final View.OnClickListener secondClickListener;
    // We use a long to store the values of the bindables used by this ViewDataBinding.
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds = null;
    }

    public ConferenceUpdateInfoViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots are mapped: 0 is the root layout, 1 the close button and 2 the image view.
        // Since sIncludes and sViewsWithIds are null, no included layouts or extra ids are looked
        // up.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ConferenceUpdateInfoViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed-field slots; the only one, slot 0, holds the image URL
        // LiveData.
        super(bindingComponent, root, 1, null, (AppCompatImageView) bindings[2]);
        imageView.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        closeButton = (AppCompatImageButton) bindings[1];
        closeButton.setTag(null);
        setRootTag(root);
        // listeners
        firstClickListener = new ClickCallback(this, 1);
        secondClickListener = new ClickCallback(this, 2);
        // Runs after both listeners exist, because the first pass attaches them when bit 0x4 is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 alone is enough for a full pass: executeBindings reloads the image on any of
            // the three bits and reattaches the listeners only on this one.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (20 == variableId) {
            setViewModel((ConferenceUpdateInfoViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ConferenceUpdateInfoViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x2 marks a new view model. For example, flags 0 become 0x2, so executeBindings
            // reloads the image but skips the listener step guarded by 0x4.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelLiveData((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelLiveData(androidx.lifecycle.MutableLiveData<String> ViewModelLiveData, int fieldId) {
        // field id 0 stands for all properties
        if (fieldId == 0) {
            synchronized (this) {
                // Returning true after setting bit 0x1 tells the base class to rebind; any other
                // field id leaves the flags unchanged.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock means a change that arrives while views update
            // sets fresh bits for the next pass.
            mDirtyFlags = 0;
        }
        ConferenceUpdateInfoViewModel viewModel = this.mViewModel;
        String viewModelImageUrlValue = null;

        if ((dirtyFlags & 0x7L) != 0) {
            LiveData viewModelImageUrl = null;
            if (viewModel != null) {
                // read viewModel.getImageUrl()
                viewModelImageUrl = viewModel.getImageUrl();
            }
            // Slot 0 ties this LiveData to onFieldChange case 0; with no view model, null is
            // registered and nothing is observed.
            updateLiveDataRegistration(0, viewModelImageUrl);
            if (viewModelImageUrl != null) {
                viewModelImageUrlValue = (String) viewModelImageUrl.getValue();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The value is null when there is no view model, no LiveData or no value yet, and null
            // is passed on as is.
            BindingAdapters.loadImageUrl(imageView, viewModelImageUrlValue);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.rootLayout.setOnClickListener(firstClickListener);
            this.closeButton.setOnClickListener(secondClickListener);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                ConferenceUpdateInfoViewModel viewModel = this.mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onUpdateInfoClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                ConferenceUpdateInfoViewModel viewModel = this.mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onUpdateInfoClick();
                }
                break;
            }
        }
    }
}
