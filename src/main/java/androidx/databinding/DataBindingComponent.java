package androidx.databinding;

/**
 * The component the data-binding compiler generates for an app. The app's binding adapters are all
 * static (BindingAdapters), so it declares no adapter getters.
 */
public interface DataBindingComponent {
}
