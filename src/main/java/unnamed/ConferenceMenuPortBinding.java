package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of the portrait variant of R.layout.conference_menu (tag "layout-port/conference_menu_0");
 * it has the same views as the default one.
 */
public class ConferenceMenuPortBinding extends ConferenceMenuBinding {
    public ConferenceMenuPortBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
