/*
 * Abstract data-binding class for the edit_profil_image_grid_item_view layout. It holds the
 * inflated profileImage view and two bindable variables, an item handler and an
 * EditProfileImageViewModel. The getters read those fields, but the setters are abstract, so a
 * concrete binding supplies how each write is applied. The static inflate and bind overloads
 * create instances through ViewDataBinding, using the default binding component unless one is
 * passed in.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.menu.submenu.profile.EditProfileImageViewModel;

public abstract class EditProfileImageGridItemViewBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView profileImage;

    /**
     * Read by the getters below and written only by subclasses, through the abstract setters.
     */
    @Bindable
    protected ProfileImageItem itemHandler;
    @Bindable
    protected EditProfileImageViewModel viewModel;

    /**
     * pos goes to ViewDataBinding as its count of observed local fields.
     */
    protected EditProfileImageGridItemViewBinding(Object object, View root, int pos, AppCompatImageView profileImage) {
        super(object, root, pos);
        this.profileImage = profileImage;
    }

    @Nullable
    public ProfileImageItem getItemHandler() {
        return itemHandler;
    }

    public abstract void setItemHandler(@Nullable ProfileImageItem itemHandler);

    @Nullable
    public EditProfileImageViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@Nullable EditProfileImageViewModel model);

    @NonNull
    public static EditProfileImageGridItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static EditProfileImageGridItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (EditProfileImageGridItemViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.edit_profil_image_grid_item_view, null, false, component);
    }

    @NonNull
    public static EditProfileImageGridItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attach) {
        return inflate(inflater, root, attach, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static EditProfileImageGridItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attach, @Nullable Object component) {
        return (EditProfileImageGridItemViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.edit_profil_image_grid_item_view, root, attach, component);
    }

    /**
     * Wraps a view that is already inflated from this layout instead of inflating a new one.
     */
    public static EditProfileImageGridItemViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());

    }

    @Deprecated
    public static EditProfileImageGridItemViewBinding bind(@NonNull View view, @Nullable Object component) {
        return (EditProfileImageGridItemViewBinding)ViewDataBinding.bind(component, view, R.layout.edit_profil_image_grid_item_view);
    }
}
