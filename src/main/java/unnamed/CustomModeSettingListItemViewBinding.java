/*
 * Concrete binding for one mode row. It finds item_icon and item_name and stores the row's item
 * but binds nothing, so the views change only when other code sets them.
 */
package unnamed;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.raltetix.remotemeeting.application.R;

/** The binding of custom_mode_setting_list_item_view: it keeps its row; it binds no expression. */
public class CustomModeSettingListItemViewBinding extends CustomModeSettingListItemBinding {

    public CustomModeSettingListItemViewBinding(@Nullable DataBindingComponent component, View root) {
        super(component, root, 0, root.findViewById(R.id.item_icon), root.findViewById(R.id.item_name));
        setRootTag(root);
    }

    @Override
    public void setItem(@Nullable ModeItem item) {
        // Only stores the item; it requests no rebind and changes no view.
        this.item = item;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, since this binding has no bindings to run.
        return false;
    }
}
