/*
 * Binds the custom_layout_mask layout. inflate builds the view tree, and bind looks up six child
 * views by id and stores them as typed fields, so callers skip repeated lookups. The root must be
 * a FrameLayout and every id must be present, or bind throws.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltetix.remotemeeting.application.R;

/**
 * View binding for custom_layout_mask (CustomLayoutMaskView): the layout's background and mask
 * images, the pip items, the self and dual renderer layouts and the main-speaker border.
 */
public final class CustomLayoutMaskBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView backgroundImage;

    @NonNull
    public final FrameLayout customMaskPipItemView;

    @NonNull
    public final FrameLayout customMaskSelfRenderLayout;

    @NonNull
    public final FrameLayout customMaskDualOtherRenderLayout;

    @NonNull
    public final ImageView maskingImage;

    @NonNull
    public final View mainSpeakerBorder;

    /**
     * bind fills views in the order of its ids array, so index 0 is background_image and index 5
     * is main_speaker_border; reordering one list without the other casts the wrong view.
     */
    private CustomLayoutMaskBinding(@NonNull FrameLayout rootView, @NonNull View[] views) {
        this.rootView = rootView;
        this.backgroundImage = (ImageView) views[0];
        this.customMaskPipItemView = (FrameLayout) views[1];
        this.customMaskSelfRenderLayout = (FrameLayout) views[2];
        this.customMaskDualOtherRenderLayout = (FrameLayout) views[3];
        this.maskingImage = (ImageView) views[4];
        this.mainSpeakerBorder = views[5];
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomLayoutMaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for its layout params, and the root is attached by hand. With
        // attachToParent true and a null parent, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.custom_layout_mask, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first missing id.
     */
    @NonNull
    public static CustomLayoutMaskBinding bind(@NonNull View rootView) {
        int[] ids = {R.id.background_image, R.id.custom_mask_pip_item_view, R.id.custom_mask_self_render_layout,
                R.id.custom_mask_dual_other_render_layout, R.id.masking_image, R.id.main_speaker_border};
        View[] views = new View[ids.length];
        // The loop stops at the first id not found, so a layout missing two ids reports only the
        // earlier one in ids order.
        for (int k = 0; k < ids.length; k++) {
            views[k] = ViewBindings.findChildViewById(rootView, ids[k]);
            if (views[k] == null) {
                String missingId = rootView.getResources().getResourceName(ids[k]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // The cast throws ClassCastException if the root is not a FrameLayout.
        return new CustomLayoutMaskBinding((FrameLayout) rootView, views);
    }
}
