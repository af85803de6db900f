/*
 * View binding for the conference start mode popup. It inflates that layout, or wraps a root that
 * is already inflated, then finds its five child views by id and exposes them as fields next to
 * the root ConstraintLayout. Both inflate overloads end in bind, which throws if any expected
 * child is absent, so a constructed binding holds every view.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;

public final class ConferenceStartModePopupBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout centerBaseLayout;

    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final NotoSansTextView messageText;

    @NonNull
    public final NotoSansTextView shareButton;

    @NonNull
    public final NotoSansTextView titleText;

    private ConferenceStartModePopupBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout centerBaseLayout, @NonNull AppCompatImageView imageView, @NonNull NotoSansTextView messageText, @NonNull NotoSansTextView shareButton, @NonNull NotoSansTextView titleText) {
        this.rootView = rootView;
        this.centerBaseLayout = centerBaseLayout;
        this.imageView = imageView;
        this.messageText = messageText;
        this.shareButton = shareButton;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConferenceStartModePopupBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConferenceStartModePopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here; the view is added by hand afterwards, so the returned
        // root is the layout itself rather than the parent. parent must not be null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.conference_start_mode_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConferenceStartModePopupBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id so the error can name it.
        int id;
        // The lookups run in a fixed order and stop at the first absent view, so only that one id
        // is reported even when several are missing.
        missingId: {
            id = R.id.center_base_layout;
            LinearLayout centerBaseLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (centerBaseLayout == null) {
                break missingId;
            }

            id = R.id.imageview;
            AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.message_text;
            NotoSansTextView messageText = (NotoSansTextView) ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.share_button;
            NotoSansTextView shareButton = (NotoSansTextView) ViewBindings.findChildViewById(rootView, id);
            if (shareButton == null) {
                break missingId;
            }

            id = R.id.title_text;
            NotoSansTextView titleText = (NotoSansTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Casting the root assumes the layout's top-level view is a ConstraintLayout; any
            // other root type throws ClassCastException here.
            return new ConferenceStartModePopupBinding((ConstraintLayout) rootView, centerBaseLayout,
                    imageView, messageText, shareButton, titleText);
        }
        // getResourceName turns the numeric id into its full resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
