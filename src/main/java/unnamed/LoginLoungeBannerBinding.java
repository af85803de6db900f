/*
 * Gives typed access to the four required child views of the login_lounge_banner layout under its
 * ConstraintLayout root. Both inflate overloads inflate the layout and pass the root to bind. bind
 * looks up each child by id and builds the binding only when all four are found. The binding holds
 * only final references, so each inflated view needs its own binding.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.raltetix.remotemeeting.application.R;

public final class LoginLoungeBannerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final FrameLayout bannerTextLayout;
    @NonNull
    public final LinearLayout bannerTextLayoutType1;
    @NonNull
    public final LinearLayout bannerTextLayoutType2;
    @NonNull
    public final AppCompatImageView bottomBannerBackground;

    private LoginLoungeBannerBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull FrameLayout bannerTextLayout,
                                     @NonNull LinearLayout bannerTextLayoutType1,
                                     @NonNull LinearLayout bannerTextLayoutType2,
                                     @NonNull AppCompatImageView bottomBannerBackground) {
        this.rootView = rootView;
        this.bannerTextLayout = bannerTextLayout;
        this.bannerTextLayoutType1 = bannerTextLayoutType1;
        this.bannerTextLayoutType2 = bannerTextLayoutType2;
        this.bottomBannerBackground = bottomBannerBackground;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoginLoungeBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoginLoungeBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches, so the parent only supplies layout params; the root is added
        // afterwards when attachToParent is true, and parent must then be non-null.
        View root = inflater.inflate(R.layout.login_lounge_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoginLoungeBannerBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets a failed lookup jump past the constructor while id still holds
        // the id that was not found; lookups run in field order and stop at the first missing
        // view.
        missingId: {
            id = R.id.banner_text_layout;
            FrameLayout bannerTextLayout = ViewBindings.findChildViewById(rootView, id);
            if (bannerTextLayout == null) {
                break missingId;
            }

            id = R.id.banner_text_layout_type1;
            LinearLayout bannerTextLayoutType1 = ViewBindings.findChildViewById(rootView, id);
            if (bannerTextLayoutType1 == null) {
                break missingId;
            }

            id = R.id.banner_text_layout_type2;
            LinearLayout bannerTextLayoutType2 = ViewBindings.findChildViewById(rootView, id);
            if (bannerTextLayoutType2 == null) {
                break missingId;
            }

            id = R.id.bottom_banner_background;
            AppCompatImageView bottomBannerBackground = ViewBindings.findChildViewById(rootView, id);
            if (bottomBannerBackground == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout, the type getRoot returns.
            return new LoginLoungeBannerBinding((ConstraintLayout) rootView, bannerTextLayout,
                    bannerTextLayoutType1, bannerTextLayoutType2, bottomBannerBackground);
        }
        // getResourceName gives the full package:type/entry form, so a missing
        // banner_text_layout_type2 produces a message ending in id/banner_text_layout_type2 after
        // its package prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
