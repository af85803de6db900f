/*
 * Typed view binding for the channel popup. bind looks up every required id under the root and
 * collects the views into an array in a fixed order. The private constructor then casts each slot
 * to its public field. Both inflate overloads build the tree from the layout and end in bind, so
 * every field is non-null once a binding exists.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltetix.remotemeeting.application.R;

/**
 * View binding for channel_info, the channel popup of the home screen (ChannelInfoView): one content
 * layout per popup type (invite, create, join with its attendees, lock, password lock) over a blurred
 * channel image.
 */
public final class ChannelInfoBinding implements ViewBinding {
    /**
     * bind casts the given root to RelativeLayout, so a root of any other type throws
     * ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Fields follow the ids array in bind slot by slot; titleEdit is slot 0 and createTitle slot
     * 32.
     */
    @NonNull
    public final EditText titleEdit;

    @NonNull
    public final RecyclerView recentTitleList;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final Button createButton;

    @NonNull
    public final Button joinButton;

    @NonNull
    public final Button groupJoinButton;

    @NonNull
    public final Button otherLinkButton;

    @NonNull
    public final Button lockJoinButton;

    /**
     * Typed as a plain View, so the constructor stores views[8] without a cast.
     */
    @NonNull
    public final View backgroundView;

    @NonNull
    public final RelativeLayout popupLayout;

    @NonNull
    public final EditText passwordEdit;

    @NonNull
    public final TextView channelName;

    @NonNull
    public final TextView joinTitle;

    @NonNull
    public final LinearLayout attendeeList;

    @NonNull
    public final ImageView channelImage;

    @NonNull
    public final TextView channelNumber;

    @NonNull
    public final ImageView filterImage;

    @NonNull
    public final TextView demoLabel;

    @NonNull
    public final TextView inviteGuide;

    @NonNull
    public final Button shareButton;

    @NonNull
    public final LinearLayout inviteLayout;

    @NonNull
    public final LinearLayout lockLayout;

    @NonNull
    public final LinearLayout lockPasswordLayout;

    @NonNull
    public final ConstraintLayout createLayout;

    @NonNull
    public final RelativeLayout joinLayout;

    @NonNull
    public final HorizontalScrollView attendeeLayout;

    @NonNull
    public final ImageView headerImage;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView inviteTitle;

    @NonNull
    public final LinearLayout contentLayout;

    /**
     * The two guidelines only shape layout, but bind still requires them, so a layout without them
     * fails to bind.
     */
    @NonNull
    public final Guideline startGuideline;

    @NonNull
    public final Guideline endGuideline;

    @NonNull
    public final TextView createTitle;

    /**
     * views must have at least 33 entries in the order of the ids array in bind. Reordering one
     * list without the other breaks a cast or silently swaps two fields of the same type.
     */
    private ChannelInfoBinding(@NonNull RelativeLayout rootView, @NonNull View[] views) {
        this.rootView = rootView;
        this.titleEdit = (EditText) views[0];
        this.recentTitleList = (RecyclerView) views[1];
        this.closeButton = (ImageView) views[2];
        this.createButton = (Button) views[3];
        this.joinButton = (Button) views[4];
        this.groupJoinButton = (Button) views[5];
        this.otherLinkButton = (Button) views[6];
        this.lockJoinButton = (Button) views[7];
        this.backgroundView =  views[8];
        this.popupLayout = (RelativeLayout) views[9];
        this.passwordEdit = (EditText) views[10];
        this.channelName = (TextView) views[11];
        this.joinTitle = (TextView) views[12];
        this.attendeeList = (LinearLayout) views[13];
        this.channelImage = (ImageView) views[14];
        this.channelNumber = (TextView) views[15];
        this.filterImage = (ImageView) views[16];
        this.demoLabel = (TextView) views[17];
        this.inviteGuide = (TextView) views[18];
        this.shareButton = (Button) views[19];
        this.inviteLayout = (LinearLayout) views[20];
        this.lockLayout = (LinearLayout) views[21];
        this.lockPasswordLayout = (LinearLayout) views[22];
        this.createLayout = (ConstraintLayout) views[23];
        this.joinLayout = (RelativeLayout) views[24];
        this.attendeeLayout = (HorizontalScrollView) views[25];
        this.headerImage = (ImageView) views[26];
        this.messageText = (TextView) views[27];
        this.inviteTitle = (TextView) views[28];
        this.contentLayout = (LinearLayout) views[29];
        this.startGuideline = (Guideline) views[30];
        this.endGuideline = (Guideline) views[31];
        this.createTitle = (TextView) views[32];
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the same instance on every call.
        return rootView;
    }

    @NonNull
    public static ChannelInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root element's layout attributes have no parent to build
        // LayoutParams from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChannelInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the root itself rather than the parent, which bind
        // needs; attaching happens afterwards.
        View root = inflater.inflate(R.layout.channel_info, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first missing id.
     */
    @NonNull
    public static ChannelInfoBinding bind(@NonNull View rootView) {
        // Index k here becomes views[k] in the constructor. Example: channel_info_background is
        // index 8 and becomes backgroundView.
        int[] ids = {
                R.id.channel_info_title_edit,
                R.id.recent_title_list,
                R.id.channel_info_close,
                R.id.channel_info_create_button,
                R.id.channel_info_join_button,
                R.id.channel_info_group_join_button,
                R.id.channel_info_other_link_button,
                R.id.channel_info_lock_join_button,
                R.id.channel_info_background,
                R.id.channel_info_popup_layout,
                R.id.channel_info_password_edit,
                R.id.channel_info_channel_name,
                R.id.channel_info_join_title,
                R.id.channel_info_attendee_list,
                R.id.channel_info_channel_image,
                R.id.channel_info_channel_number,
                R.id.channel_info_filter_image,
                R.id.channel_info_demo_label,
                R.id.channel_info_invite_guide,
                R.id.channel_info_share_button,
                R.id.channel_info_invite_layout,
                R.id.channel_info_lock_layout,
                R.id.channel_info_lock_password_layout,
                R.id.channel_info_create_layout,
                R.id.channel_info_join_layout,
                R.id.channel_info_attendee_layout,
                R.id.channel_info_header_image,
                R.id.channel_info_message_text,
                R.id.channel_info_invite_title,
                R.id.channel_info_content_layout,
                R.id.channel_info_start_guideline,
                R.id.channel_info_end_guideline,
                R.id.channel_info_create_title,
        };
        View[] views = new View[ids.length];
        for (int k = 0; k < ids.length; k++) {
            // Searches inside each child of rootView, so the ids may sit at any depth below the
            // root, but a match on the root itself is not found.
            views[k] = ViewBindings.findChildViewById(rootView, ids[k]);
            if (views[k] == null) {
                // The loop stops at the first missing id, so any later missing ids go unreported;
                // getResourceName gives the full resource name for the message.
                String missingId = rootView.getResources().getResourceName(ids[k]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        return new ChannelInfoBinding((RelativeLayout) rootView, views);
    }
}
