/*
 * Binds the custom_mode_name layout. inflate builds it, and bind finds the profile image and name
 * views by id and keeps them as typed fields under a LinearLayout root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltetix.remotemeeting.application.R;

/**
 * View binding for custom_mode_name (CustomModeNameView: the presenter's profile image and name).
 */
public final class CustomModeNameBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView profileImage;

    @NonNull
    public final TextView name;

    /**
     * Index 0 is profile_image and index 1 is name, matching the order of the ids array in bind.
     */
    private CustomModeNameBinding(@NonNull LinearLayout rootView, @NonNull View[] views) {
        this.rootView = rootView;
        this.profileImage = (ImageView) views[0];
        this.name = (TextView) views[1];
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomModeNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here, and the root is added by hand.
        // attachToParent true with a null parent throws.
        View root = inflater.inflate(R.layout.custom_mode_name, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first missing id.
     */
    @NonNull
    public static CustomModeNameBinding bind(@NonNull View rootView) {
        int[] ids = {R.id.profile_image, R.id.name};
        View[] views = new View[ids.length];
        // The loop fails on the first id not found: with both views missing, it reports
        // profile_image.
        for (int k = 0; k < ids.length; k++) {
            views[k] = ViewBindings.findChildViewById(rootView, ids[k]);
            if (views[k] == null) {
                String missingId = rootView.getResources().getResourceName(ids[k]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // Throws ClassCastException if the root view is not a LinearLayout.
        return new CustomModeNameBinding((LinearLayout) rootView, views);
    }
}
