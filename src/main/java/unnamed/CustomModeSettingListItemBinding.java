package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.raltetix.remotemeeting.application.ui.NotoSansTextView;

/**
 * A row of the custom mode list (custom_mode_setting_list_item_view): the mode's picture and name,
 * and the row it shows. The adapter sets the views itself.
 */
public abstract class CustomModeSettingListItemBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView itemIcon;
    @NonNull
    public final NotoSansTextView itemName;
    @Nullable
    protected ModeItem item;

    protected CustomModeSettingListItemBinding(Object bindingComponent, View root, int localFieldCount,
                                               AppCompatImageView itemIcon, NotoSansTextView itemName) {
        super(bindingComponent, root, localFieldCount);
        this.itemIcon = itemIcon;
        this.itemName = itemName;
    }

    @Nullable
    public ModeItem getItem() {
        return item;
    }

    public abstract void setItem(@Nullable ModeItem item);
}
