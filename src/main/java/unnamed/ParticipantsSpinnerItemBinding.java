/*
 * View binding for a spinner item layout whose root is itself a NotoSansTextView, so getRoot is
 * the only view it exposes.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;

import java.util.Objects;

/**
 * Binding for {@code participants_list_control_spinner_item}.
 */
public final class ParticipantsSpinnerItemBinding implements ViewBinding {
    @NonNull
    private final NotoSansTextView rootView;

    private ParticipantsSpinnerItemBinding(@NonNull NotoSansTextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public NotoSansTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ParticipantsSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ParticipantsSpinnerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached, then adds the view only when attachToParent is true; parent must be
        // non-null in that case, or addView throws.
        View root = inflater.inflate(R.layout.participants_list_control_spinner_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ParticipantsSpinnerItemBinding bind(@NonNull View rootView) {
        // A null view fails here with a NullPointerException labelled rootView.
        Objects.requireNonNull(rootView, "rootView");

        // Throws ClassCastException unless the layout root is a NotoSansTextView.
        return new ParticipantsSpinnerItemBinding((NotoSansTextView) rootView);
    }
}
