/*
 * Abstract data binding for a background setting row. It holds the background image view and three
 * bindable variables (position, item and view model), whose setters a concrete binding implements.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.raltetix.remotemeeting.application.ui.background.BackgroundSettingViewModel;

/**
 * The binding type of R.layout.background_setting_list_item (its implementation is
 * BackgroundSettingBinding): the picture and the row's variables.
 */
public abstract class DataBindingBase extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView backgroundImage;

    /**
     * Position is a boxed Integer, so it can be null when unset.
     */
    @Bindable
    protected Integer mPosition;

    @Bindable
    protected BackgroundItem mItem;

    @Bindable
    protected BackgroundSettingViewModel mViewModel;

    /**
     * localFieldCount passes straight to ViewDataBinding, which sizes its observed-field tracking
     * by it.
     */
    protected DataBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
            AppCompatImageView backgroundImage) {
        super(bindingComponent, root, localFieldCount);
        this.backgroundImage = backgroundImage;
    }

    public abstract void setPosition(@Nullable Integer position);

    public abstract void setItem(@Nullable BackgroundItem item);

    public abstract void setViewModel(@Nullable BackgroundSettingViewModel viewModel);
}
