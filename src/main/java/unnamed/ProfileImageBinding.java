/*
 * Data binding for a profile image grid cell that shows or hides an overlay image from the item
 * handler's selected state. setItemHandler sets a dirty bit and requests a rebind. executeBindings
 * then reads getSelected and passes the result to BindingAdapters.setVisibilityByBoolean. The view
 * model is stored but takes no part in the binding pass.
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

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.menu.submenu.profile.EditProfileImageViewModel;

public class ProfileImageBinding extends EditProfileImageGridItemViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mRoot;
    @NonNull
    private final AppCompatImageView mOverlayImage;
    /**
     * Bit 1 is the item handler and bit 4 the full refresh from invalidateAll. The value -1 keeps
     * everything dirty until the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.profile_image, 2);
    }

    public ProfileImageBinding(@Nullable DataBindingComponent component, @NonNull View view) {
        this(component, view, mapBindings(component, view, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public void setItemHandler(@Nullable ProfileImageItem itemHandler) {
        this.itemHandler = itemHandler;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // 10 is the same id that setVariable routes to setItemHandler.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable EditProfileImageViewModel viewModel) {
        // Only stores the value: no dirty bit is set and no rebind is requested.
        this.viewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        boolean itemHandlerBIsPrimary;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ProfileImageItem itemHandler = this.itemHandler;
        // Mask 5 = 4|1, so the value is recomputed only after invalidateAll or a handler change. A
        // null handler yields false, and the overlay receives that false.
        if ((dirtyFlags & 5) == 0 || itemHandler == null) {
            itemHandlerBIsPrimary = false;
        } else {
            itemHandlerBIsPrimary = itemHandler.getSelected();
        }
        if ((dirtyFlags & 5) != 0) {
            BindingAdapters.setVisibilityByBoolean(this.mOverlayImage, itemHandlerBIsPrimary);
        }
    }

    private ProfileImageBinding(DataBindingComponent component, View view, Object[] bindings) {
        // No observed fields (0). Slot 2, the id-mapped profile image, goes to the base class;
        // slot 1 is the tagged overlay and slot 0 the root, out of 3 mapped slots.
        super(component, view, 0, (AppCompatImageView) bindings[2]);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mOverlayImage = (AppCompatImageView) bindings[1];
        this.mOverlayImage.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int localFieldId, @Nullable Object variable) {
        // Id 10 sets the item handler and 22 the view model; any other id is refused with false.
        if (10 == localFieldId) {
            setItemHandler((ProfileImageItem) variable);
            return true;
        } else if (22 != localFieldId) {
            return false;
        } else {
            setViewModel((EditProfileImageViewModel) variable);
            return true;
        }
    }
}
