/*
 * Binds a layout holding a root ConstraintLayout, a close button, an image view and a guideline to
 * a ConferenceUpdateInfoViewModel. Changes are recorded as bits in mDirtyFlags under the instance
 * lock and applied later in executeBindings. setViewModel and invalidateAll set bits and request a
 * rebind, and onFieldChange sets one when the observed image-URL LiveData changes. executeBindings
 * snapshots and clears the bits, reloads the image and, on a full rebind, attaches the click
 * listeners whose ids onClick handles.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.ViewDataBinding;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.conferenceviews.viewmodel.ConferenceUpdateInfoViewModel;

public class ConferenceUpdateInfoBinding extends ConferenceUpdateInfoLayoutBinding implements ClickCallback.ClickCallbackListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the guideline is found by id, and it is placed in slot 3 of the bindings array read
        // in the private constructor.
        sViewsWithIds.put(R.id.bottom_guide_line, 3);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    @NonNull
    private final AppCompatImageButton closeButton;

    @Nullable
    private final View.OnClickListener buttonClickListener;

    @Nullable
    private final View.OnClickListener layoutClickListener;

    // 0x1: view model data changed, 0x2: view model changed, 0x4: full rebind
    private long mDirtyFlags = -1L;

    /**
     * This is true before the first bind, because mDirtyFlags starts at -1 with every bit set.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        // This assigns rather than ORs: bit 4 alone is enough because every branch in
        // executeBindings tests it.
        synchronized (this) {
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final void onClick(int variableId, View view) {
        switch (variableId) {
            // Ids 1 and 2 are the ones given to the layout and button listeners. Both close the
            // view model, and a null model makes the click do nothing.
            case 1: {
                ConferenceUpdateInfoViewModel viewModel = this.mViewModel;
                if ((viewModel != null) != false) {
                    viewModel.close();
                }
                break;
            }
            case 2: {
                ConferenceUpdateInfoViewModel viewModel = this.mViewModel;
                if ((viewModel != null) != false) {
                    viewModel.close();
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean setVariableResult = true;
        // 20 is the view model's variable id, the same one sent to notifyPropertyChanged. Any
        // other id returns false, meaning this layout has no such variable.
        if (20 == variableId) {

            setViewModel((com.raltetix.remotemeeting.application.ui.conferenceviews
                    .viewmodel.ConferenceUpdateInfoViewModel) variable);
        } else {
            setVariableResult = false;
        }
        return setVariableResult;
    }

    @Override
    public void setViewModel(@Nullable com.raltetix.remotemeeting.application.ui
                                     .conferenceviews
                                     .viewmodel.ConferenceUpdateInfoViewModel ViewModel) {

        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        // Bit 2 makes the next pass re-read and re-register the new model's image-URL LiveData.
        // The listeners stay as they are, since bit 4 is clear.
        notifyPropertyChanged(20);

        super.requestRebind();
    }

    public ConferenceUpdateInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull
            View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ConferenceUpdateInfoBinding(DataBindingComponent bindingComponent, View root,
                                        Object[] bindings) {
        super(bindingComponent, root, 1
                , (androidx.constraintlayout.widget.Guideline) bindings[3]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        );
        this.imageView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.closeButton = (androidx.appcompat.widget.AppCompatImageButton) bindings[1];
        this.closeButton.setTag(null);

        setRootTag(root);
        // listeners
        buttonClickListener = new ClickCallback(this, 2);
        layoutClickListener = new ClickCallback(this, 1);
        // Narrows the initial -1 to 4 and requests the first bind, which attaches the listeners
        // and loads the image, with a null URL if no model is set yet.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelData((androidx.lifecycle.MutableLiveData<java.lang.String>) object
                        , fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelData(androidx.lifecycle.MutableLiveData<java.lang.String>
                                                  ViewModelData, int fieldId) {
        switch (fieldId) {
            // Sets bit 1 so the next pass reloads the image. Returning true tells the base binding
            // that the change counts.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 1;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear the flags under the lock, so changes arriving during this pass
            // set fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String androidXLifecycleMutableLiveDataGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> ViewModelData = null;
        ConferenceUpdateInfoViewModel viewModel = this.mViewModel;

        if ((7 & dirtyFlags) != 0) {


            if (viewModel != null) {
                // read viewModel.getImageUrl()
                ViewModelData = viewModel.getImageUrl();
            }
            // Registering on every pass ties slot 0 to the current model's LiveData, replacing an
            // earlier model's. With no model, null drops the old observation.
            updateLiveDataRegistration(0, ViewModelData);


            if (ViewModelData != null) {
                // read viewModel.getImageUrl().getValue()
                androidXLifecycleMutableLiveDataGetValue =
                        ViewModelData.getValue();
            }
        }

        if ((7 & dirtyFlags) != 0) {

            // Example: after setViewModel only bit 2 is set, 7 & 2 is nonzero, so the image
            // reloads with the current URL or with null.
            BindingAdapters.loadImageUrl(this.imageView, androidXLifecycleMutableLiveDataGetValue);
        }
        // Listeners are set only on the first bind or after invalidateAll, never on plain data
        // changes.
        if ((dirtyFlags & 4) != 0) {

            this.rootLayout.setOnClickListener(layoutClickListener);
            this.closeButton.setOnClickListener(buttonClickListener);
        }
    }
}
