/*
 * Holds the views of the API join popup layout under a RelativeLayout root. inflate builds the
 * view tree and hands it to bind. bind looks up each required child by id and builds the binding
 * only when all of them are present; otherwise it throws, naming the first id it could not find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.NotoSansEditText;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;
import com.raltetix.remotemeeting.application.ui.views.PopupCardView;

/**
 * A view binding for the view R.layout.{@code api_join_popup}.
 */
public final class ApiJoinPopupBinding implements ViewBinding {
    /**
     * Private and reachable only through getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final PopupCardView apiJoinPopupCard;

    @NonNull
    public final RelativeLayout cancelButton;

    @NonNull
    public final RelativeLayout confirmButton;

    @NonNull
    public final NotoSansEditText nameInput;

    @NonNull
    public final NotoSansTextView startConferenceHint;

    @NonNull
    public final NotoSansTextView startConferenceLabel;

    @NonNull
    public final NotoSansEditText titleInput;

    private ApiJoinPopupBinding(@NonNull RelativeLayout rootView, @NonNull PopupCardView apiJoinPopupCard,
            @NonNull RelativeLayout cancelButton, @NonNull RelativeLayout confirmButton,
            @NonNull NotoSansEditText nameInput, @NonNull NotoSansTextView startConferenceHint,
            @NonNull NotoSansTextView startConferenceLabel, @NonNull NotoSansEditText titleInput) {
        this.rootView = rootView;
        this.apiJoinPopupCard = apiJoinPopupCard;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.nameInput = nameInput;
        this.startConferenceHint = startConferenceHint;
        this.startConferenceLabel = startConferenceLabel;
        this.titleInput = titleInput;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ApiJoinPopupBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from one and is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ApiJoinPopupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached and adds the view afterward, so attaching happens only once
        // the tree is built; attachToParent true with a null parent throws NullPointerException at
        // addView.
        View root = inflater.inflate(R.layout.api_join_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ApiJoinPopupBinding bind(@NonNull View rootView) {
        // Always holds the id currently being looked up, so after a break it names the view that
        // was missing.
        int id;
        // Labeled block: any failed lookup breaks out to the error path below instead of reaching
        // the return.
        missingId: {
            id = R.id.apiJoinPopupCard;
            PopupCardView apiJoinPopupCard = ViewBindings.findChildViewById(rootView, id);
            if (apiJoinPopupCard == null) {
                break missingId;
            }

            id = R.id.api_join_cancel_button;
            RelativeLayout cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.api_join_confirm_button;
            RelativeLayout confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.api_join_name_input;
            NotoSansEditText nameInput = ViewBindings.findChildViewById(rootView, id);
            if (nameInput == null) {
                break missingId;
            }

            id = R.id.api_join_start_hint;
            NotoSansTextView startConferenceHint = ViewBindings.findChildViewById(rootView, id);
            if (startConferenceHint == null) {
                break missingId;
            }

            id = R.id.api_join_start_label;
            NotoSansTextView startConferenceLabel = ViewBindings.findChildViewById(rootView, id);
            if (startConferenceLabel == null) {
                break missingId;
            }

            id = R.id.api_join_title_input;
            NotoSansEditText titleInput = ViewBindings.findChildViewById(rootView, id);
            if (titleInput == null) {
                break missingId;
            }

            // The cast expects the layout's root to be a RelativeLayout; any other root type
            // throws ClassCastException here.
            return new ApiJoinPopupBinding((RelativeLayout) rootView, apiJoinPopupCard, cancelButton,
                    confirmButton, nameInput, startConferenceHint, startConferenceLabel, titleInput);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
