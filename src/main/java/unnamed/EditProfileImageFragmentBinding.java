/*
 * Wires the views of one layout to an EditProfileImageViewModel through a one-bit dirty flag.
 * Setting the view model or invalidating sets the flag and requests a rebind; executeBindings
 * later clears the flag and attaches the header callback and both click listeners from the current
 * view model. The recycler view is only exposed as a field, and no binding touches it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.menu.submenu.profile.EditProfileImageViewModel;
import com.raltetix.remotemeeting.application.ui.views.HeaderView;

/**
 * Data binding of edit_profile_image_fragment: the header calls the view model's header listener,
 * the gallery button asks for a file pick and the camera button for a picture.
 */
public class EditProfileImageFragmentBinding extends ViewDataBinding {

    /**
     * Maps each view id to its slot in the bindings array; slot 0 stays for the root, which is why
     * mapBindings is asked for 5 slots.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.edit_profile_image_header, 1);
        sViewsWithIds.put(R.id.edit_profile_image_gallery, 2);
        sViewsWithIds.put(R.id.edit_profile_image_camera, 3);
        sViewsWithIds.put(R.id.edit_profile_image_list, 4);
    }

    @NonNull
    public final HeaderView headerView;
    @NonNull
    public final Button galleryButton;
    @NonNull
    public final Button cameraButton;
    @NonNull
    public final RecyclerView recyclerView;
    @Nullable
    protected EditProfileImageViewModel mViewModel;

    private long mDirtyFlags = -1L;

    public EditProfileImageFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private EditProfileImageFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((LinearLayout) bindings[0]).setTag(null);
        this.headerView = (HeaderView) bindings[1];
        this.galleryButton = (Button) bindings[2];
        this.cameraButton = (Button) bindings[3];
        this.recyclerView = (RecyclerView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
        // variableId is never checked, so any id paired with null or a view model sets the view
        // model; a value of any other type returns false and changes nothing.
        if (variable == null || variable instanceof EditProfileImageViewModel) {
            setViewModel((EditProfileImageViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable EditProfileImageViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is tracked, so field changes never mark the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Testing and clearing under the lock makes a repeat call with no change return at
            // once.
            if (mDirtyFlags == 0) return;
            mDirtyFlags = 0;
        }
        // Reading the view model into a local means all three listeners use the same instance even
        // if setViewModel runs meanwhile.
        EditProfileImageViewModel viewModel = mViewModel;
        // A null view model clears the header callback and both click listeners instead of leaving
        // the old ones attached.
        headerView.setHeaderViewCallback(viewModel == null ? null : viewModel.getHeaderListener());
        galleryButton.setOnClickListener(viewModel == null ? null : v -> viewModel.requestFilePick());
        cameraButton.setOnClickListener(viewModel == null ? null : v -> viewModel.requestDismiss());
    }
}
