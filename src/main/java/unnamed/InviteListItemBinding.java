/*
 * Maps each required view of invite_list_item onto a public field. bind looks up twelve ids under
 * the root in a fixed order, and the private constructor reads the found views back out of the
 * array by that same index. inflate never lets the inflater attach; it adds the root to the parent
 * itself when asked and then finishes through bind. The root must be a LinearLayout, since bind
 * casts it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltetix.remotemeeting.application.R;

/**
 * View binding for invite_list_item (InviteListItemView): a section heading, or a contact row
 * with its picture, names, check box and reservation label or invite button.
 */
public final class InviteListItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout indexLayout;

    @NonNull
    public final TextView indexText;

    @NonNull
    public final LinearLayout contactRow;

    @NonNull
    public final ImageView profileImage;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final FrameLayout contactView;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final View checkedIndicator;

    @NonNull
    public final FrameLayout reservationView;

    @NonNull
    public final TextView reservationText;

    @NonNull
    public final Button actionButton;

    /**
     * The indexes here must follow the order of the ids array in bind (0 is index_layout, 11 is
     * action_button), so a change to one list needs the same change to the other, or fields get
     * the wrong views.
     */
    private InviteListItemBinding(@NonNull LinearLayout rootView, @NonNull View[] views) {
        this.rootView = rootView;
        this.indexLayout = (LinearLayout) views[0];
        this.indexText = (TextView) views[1];
        this.contactRow = (LinearLayout) views[2];
        this.profileImage = (ImageView) views[3];
        this.nameText = (TextView) views[4];
        this.detailText = (TextView) views[5];
        this.contactView = (FrameLayout) views[6];
        this.checkBox = (CheckBox) views[7];
        // checked_indicator is kept as a plain View, so any view type may sit under that id.
        this.checkedIndicator = views[8];
        this.reservationView = (FrameLayout) views[9];
        this.reservationText = (TextView) views[10];
        this.actionButton = (Button) views[11];
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InviteListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach false so its layout params still apply to the root, and
        // attaching is done by hand just below.
        View root = inflater.inflate(R.layout.invite_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first missing id.
     */
    @NonNull
    public static InviteListItemBinding bind(@NonNull View rootView) {
        // The order of these ids is the order in which the constructor reads its array.
        int[] ids = {R.id.index_layout, R.id.index_text, R.id.contact_row, R.id.profile_image, R.id.name_text, R.id.detail_text, R.id.contact_view, R.id.check_box, R.id.checked_indicator, R.id.reservation_view, R.id.reservation_text, R.id.action_button};
        View[] views = new View[ids.length];
        for (int k = 0; k < ids.length; k++) {
            // findChildViewById looks through the root's children and their descendants, not at
            // the root itself.
            views[k] = ViewBindings.findChildViewById(rootView, ids[k]);
            if (views[k] == null) {
                // For example, if reservation_text were absent, the loop would stop at k = 10 and
                // the message would name that id's resource name; the views already found are
                // dropped.
                String missingId = rootView.getResources().getResourceName(ids[k]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        return new InviteListItemBinding((LinearLayout) rootView, views);
    }
}
