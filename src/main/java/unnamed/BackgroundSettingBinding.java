/*
 * Drives one row of a background-selection list from three bound values (position, item and view
 * model) and applies only the parts of the row that changed. Each setter stores its value, sets a
 * bit in mDirtyFlags under the object's lock, raises the property id and asks for a rebind.
 * executeBindings then takes and clears the mask in one step and updates the thumbnails,
 * separators and click listener for the bits it finds. A tap on the root layout goes through
 * ClickCallback to onClick, which passes the current position to the view model.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.raltetix.remotemeeting.application.ui.background.BackgroundSettingViewModel;

public class BackgroundSettingBinding extends DataBindingBase implements ClickCallback.ClickCallbackListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds =
            null;

    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final AppCompatImageView previewImage;
    @NonNull
    private final View separatorTop;
    @NonNull
    private final View separatorBottom;

    @Nullable
    private final View.OnClickListener clickListener;

    // Dirty bits: 1 position, 2 item, 4 view model, 8 invalidate all.
    private long mDirtyFlags = -1L;
    public BackgroundSettingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers five views into an array; the private constructor casts indexes 0 to
        // 4 into the root layout, the three images and the two separators.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private BackgroundSettingBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // The view at index 1 goes to the base class constructor; the other four are kept in this
        // class's own final fields.
        super(
                bindingComponent,
                root,
                0,
                (AppCompatImageView) bindings[1]
        );

        backgroundImage.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.previewImage = (AppCompatImageView) bindings[2];
        this.previewImage.setTag(null);
        this.separatorTop = (View) bindings[3];
        this.separatorTop.setTag(null);
        this.separatorBottom = (View) bindings[4];
        this.separatorBottom.setTag(null);
        // Every bound view's tag is cleared before the root gets its binding tag.
        setRootTag(root);
        // Callback id 1 sends clicks from the root layout back to onClick below.
        this.clickListener = new ClickCallback(this, 1);
        // Sets the mask to 8, which passes the 11, 10 and 8 tests in executeBindings, so the first
        // pass fills every view and attaches the click listener.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int bindingIndex, @Nullable Object bindingValue) {
        boolean result = true;
        // 15, 17 and 22 are the binding ids for position, item and view model; any other id
        // returns false so the caller knows the variable is not handled here.
        if (15 == bindingIndex) {
            setPosition(
                    (Integer) bindingValue);
        } else if (17 == bindingIndex) {
            setItem((BackgroundItem) bindingValue);
        } else if (22 == bindingIndex) {
            setViewModel((BackgroundSettingViewModel) bindingValue);
        } else {
            result = false;
        }
        return result;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onClick(int callbackId, View sourceView) {
        // Position and view model are read when the click happens, not when it was bound. A null
        // view model drops the click, and a null position is passed on as null.
        Integer item = mPosition;
        BackgroundSettingViewModel viewModel = mViewModel;

        boolean viewModelNotNull = viewModel != null;
        if (viewModelNotNull) {
            viewModel.onClickItem(item);
        }
    }

    @Override
    protected void executeBindings() {
        int postionVal = 0;
        String itemThumbnail = null;
        long dirtyFlags = 0L;
        boolean itemIsSelected = false;
        boolean itemIsTop = false;

        // Taking and zeroing the mask under the lock means a setter that runs during this pass
        // sets its bit for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        Integer position = mPosition;
        BackgroundItem item = mItem;

        // 11 covers position, item and invalidate-all. For example, a lone setPosition gives mask
        // 1: 1 & 11 is nonzero, so a null position unboxes to 0 and the thumbnail is read. 1 & 10
        // is 0, so the round image and separators are left alone.
        if ((dirtyFlags & 11L) != 0) {
            postionVal = ViewDataBinding.safeUnbox(position);

            if (item != null) {
                itemThumbnail = item.getThumbnail();
            }

            // 10 covers item and invalidate-all; a position-only change skips the item's flags.
            if ((dirtyFlags & 10L) != 0) {
                if (item != null) {
                    itemIsSelected = item.isSelected();
                    itemIsTop = item.isTop();
                }
            }
        }

        if ((dirtyFlags & 10L) != 0) {
            BindingAdapters.loadRoundImage(backgroundImage, itemThumbnail);
            BindingAdapters.setVisibilityByBoolean(this.separatorTop, itemIsTop);
            BindingAdapters.setVisibilityByBoolean(this.separatorBottom, itemIsSelected);
        }
        // The listener is attached only on a full invalidate. The view-model bit (4) matches none
        // of these masks, so setting the view model alone changes no view.
        if ((dirtyFlags & 8) != 0) {
            this.rootLayout.setOnClickListener(clickListener);
        }

        if ((dirtyFlags & 11) != 0) {
            BindingAdapters.setImageUrlPosition(previewImage, itemThumbnail, postionVal);
        }
    }

    /**
     * The field is written before the bit is set, so the rebind that follows reads the new value.
     */
    @Override
    public void setPosition(@Nullable Integer position) {
        this.mPosition = position;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setItem(@Nullable BackgroundItem item) {
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable BackgroundSettingViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
}
