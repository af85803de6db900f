/*
 * Data binding for the select popup layout. It places two guidelines according to the view model's
 * portrait flag and routes clicks on the root and on the text button to the view model. Setters
 * and LiveData callbacks only set bits in mDirtyFlags and request a rebind; executeBindings later
 * reads and clears those bits and applies the matching view updates. Bit 0x1 marks a portrait
 * value change, 0x2 a new view model and 0x4 a full invalidation.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;
import com.raltetix.remotemeeting.application.ui.home.view.RecyclerViewEx;
import com.raltetix.remotemeeting.application.ui.views.PopupCardView;

public class SelectPopupBindingImpl extends SelectPopupFragmentBinding implements ClickCallback.ClickCallbackListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views without binding expressions are found by id and put in these array slots. Slots 0
        // to 3 hold the tagged views, so mapBindings is sized for 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.popup_cardView, 4);
        sViewsWithIds.put(R.id.select_popup_list, 5);
    }
    @NonNull
    private final ConstraintLayout constraintRoot;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    private long mDirtyFlags = -1L;

    public SelectPopupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, sViewsWithIds));
    }
    private SelectPopupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, matching the single portrait LiveData that
        // executeBindings registers as field 0.
        super(bindingComponent, root, 1
            , (Guideline) bindings[1]
            , (PopupCardView) bindings[4]
            , (Guideline) bindings[2]
            , (NotoSansTextView) bindings[3]
            , (RecyclerViewEx) bindings[5]
            );
        this.leftGuideline.setTag(null);
        this.constraintRoot = (ConstraintLayout) bindings[0];
        this.constraintRoot.setTag(null);
        this.rightGuideline.setTag(null);
        this.popupTextButton.setTag(null);
        setRootTag(root);
        // These numbers are the source ids that onClick switches on: 1 for the root and 2 for the
        // text button.
        this.mCallback1 = new ClickCallback(this, 1);
        this.mCallback2 = new ClickCallback(this, 2);
        // Sets 0x4, which falls within both masks checked in executeBindings, so the first pass
        // applies both the margins and the listeners.
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        switch(localFieldId) {
            case 0 :
                return onChangeViewModelPortraitMode((LiveData<Boolean>) observable, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 marks bit 0x1. Any other id returns false, so no rebind is requested for it.
     */
    private boolean onChangeViewModelPortraitMode(LiveData<Boolean> portraitMode, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 22 is the id of the view model variable
        boolean variableSet = true;
        if (22 == variableId) {
            setViewModel((PopupViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PopupViewModel viewModel) {
        this.viewModel = viewModel;
        // Marks 0x2 so that the next pass reads getPortrait from the new view model and moves the
        // observer to its LiveData.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A change that arrives while this method
        // runs sets a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PopupViewModel viewModel = this.viewModel;
        boolean portraitMode = false;
        float leftMargin = 0f;
        float rightMargin = 0f;
        if ((dirtyFlags & 0x7L) != 0) {

            LiveData<Boolean> viewModelPortraitMode = null;
            if (viewModel != null) {
                viewModelPortraitMode = viewModel.getPortrait();
            }
            // With no view model this registers null, which stops observing the previous LiveData.
            updateLiveDataRegistration(0, viewModelPortraitMode);


            // A missing view model, a null LiveData or a null value all unbox to false, so the
            // landscape margins are used.
            portraitMode = safeUnbox(viewModelPortraitMode != null ? viewModelPortraitMode.getValue() : (Boolean) null);
            if((dirtyFlags & 0x7L) != 0) {
                if(portraitMode) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


                // Portrait uses popup_vertical_left_right_margin on both sides, otherwise
                // popup_landscape_left_right_margin. The left value becomes the guideline's begin
                // and the right value its end.
                leftMargin = portraitMode ? leftGuideline.getResources().getDimension(R.dimen.popup_vertical_left_right_margin) : leftGuideline.getResources().getDimension(R.dimen.popup_landscape_left_right_margin);
                rightMargin = portraitMode ? rightGuideline.getResources().getDimension(R.dimen.popup_vertical_left_right_margin) : rightGuideline.getResources().getDimension(R.dimen.popup_landscape_left_right_margin);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            BindingAdapters.setGuidelineBegin(this.leftGuideline, leftMargin);
            BindingAdapters.setGuidelineEnd(this.rightGuideline, rightMargin);
        }
        // The two callbacks never change, so they are attached only on a full invalidation.
        if ((dirtyFlags & 0x4L) != 0) {

            this.constraintRoot.setOnClickListener(mCallback1);
            this.popupTextButton.setOnClickListener(mCallback2);
        }
    }
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // Clicks do nothing while no view model is set. The root calls dismissIfVisible, and the
        // text button calls dismiss directly.
        switch(sourceId) {
            case 1: {
                PopupViewModel viewModel = this.viewModel;
                boolean viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {
                    viewModel.dismissIfVisible();
                }
                break;
            }
            case 2: {
                PopupViewModel viewModel = this.viewModel;
                boolean viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {
                    viewModel.dismiss();
                }
                break;
            }
        }
    }
}
