/*
 * Holds the views of the conference_message layout: a FrameLayout root and the TextView that
 * carries the message. inflate builds the layout and hands its root to bind, which looks up the
 * text view by id and fails at once when it is absent, so a binding object always has both views.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltetix.remotemeeting.application.R;

/**
 * View binding for conference_message, the passing message that ConferenceMessageView shows.
 */
public final class ConferenceMessageBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView messageText;

    private ConferenceMessageBinding(@NonNull FrameLayout rootView, @NonNull TextView messageText) {
        this.rootView = rootView;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConferenceMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false and adds the view itself, so the root is always the
        // layout's own FrameLayout; when attachToParent is true, parent must not be null or
        // addView throws.
        View root = inflater.inflate(R.layout.conference_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the missing id.
     */
    @NonNull
    public static ConferenceMessageBinding bind(@NonNull View rootView) {
        int id = R.id.message_text;
        TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (messageText == null) {
            // The id is turned into its resource name only on failure, so the exception names the
            // view the layout lacks.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast requires the layout's root to be a FrameLayout; any other root type throws
        // ClassCastException here.
        return new ConferenceMessageBinding((FrameLayout) rootView, messageText);
    }
}
