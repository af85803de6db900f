/*
 * Turns an inflated rect_pip_item tree into a set of typed references. inflate builds the tree and
 * passes its root to bind, bind finds the twenty children by id in a fixed order, and the private
 * constructor only stores what bind found. bind casts the root to ConstraintLayout and each child
 * to its field's type, so the layout file must keep those ids and classes. The first absent id
 * stops the lookup and becomes the error message.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.raltetix.remotemeeting.application.R;

/**
 * View binding for rect_pip_item, the rectangular PiP tile that RectPipItemView inflates: one reference per
 * child view that the tile uses, all resolved once in bind.
 */
public final class RectPipItemBinding implements ViewBinding {

    /**
     * The layout's top view. getRoot returns it, and every child below was found under it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView conferencePipEmptyImg;

    @NonNull
    public final ImageView conferencePipProfileCircle;

    @NonNull
    public final ImageView documentBlinkIcon;

    /**
     * Kept as a plain View because bind does no cast for it, so the layout may use any view class
     * at this id. The same holds for shareBlinkLayout, voiceRequestLayout and whisperLayout.
     */
    @NonNull
    public final View emptyLayout;

    @NonNull
    public final ImageView fullProfileImage;

    @NonNull
    public final ImageView meIcon;

    @NonNull
    public final ImageView muteStatusIcon;

    /**
     * bind casts to TextView, so the view at name_text must be one or a subclass.
     */
    @NonNull
    public final TextView nameText;

    /**
     * A Lottie animation view. bind's cast needs the layout to use that class at pip_emoji_view.
     */
    @NonNull
    public final LottieAnimationView pipEmojiView;

    @NonNull
    public final ImageView screenShareBlinkIcon;

    @NonNull
    public final View shareBlinkLayout;

    @NonNull
    public final ImageView sharedDocIcon;

    @NonNull
    public final ImageView sharedPcIcon;

    @NonNull
    public final ImageView speakingStatusIcon;

    @NonNull
    public final ImageView statusIcon;

    @NonNull
    public final ImageView voiceAdminIcon;

    @NonNull
    public final View voiceRequestLayout;

    @NonNull
    public final ImageView voiceRequestNotice;

    @NonNull
    public final View whisperLayout;

    @NonNull
    public final ImageView whisperNotice;

    /**
     * Private, so bind is the only way in, and every field it stores has already been checked for
     * null.
     */
    private RectPipItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView conferencePipEmptyImg,
            @NonNull ImageView conferencePipProfileCircle,
            @NonNull ImageView documentBlinkIcon,
            @NonNull View emptyLayout,
            @NonNull ImageView fullProfileImage,
            @NonNull ImageView meIcon,
            @NonNull ImageView muteStatusIcon,
            @NonNull TextView nameText,
            @NonNull LottieAnimationView pipEmojiView,
            @NonNull ImageView screenShareBlinkIcon,
            @NonNull View shareBlinkLayout,
            @NonNull ImageView sharedDocIcon,
            @NonNull ImageView sharedPcIcon,
            @NonNull ImageView speakingStatusIcon,
            @NonNull ImageView statusIcon,
            @NonNull ImageView voiceAdminIcon,
            @NonNull View voiceRequestLayout,
            @NonNull ImageView voiceRequestNotice,
            @NonNull View whisperLayout,
            @NonNull ImageView whisperNotice) {
        this.rootView = rootView;
        this.conferencePipEmptyImg = conferencePipEmptyImg;
        this.conferencePipProfileCircle = conferencePipProfileCircle;
        this.documentBlinkIcon = documentBlinkIcon;
        this.emptyLayout = emptyLayout;
        this.fullProfileImage = fullProfileImage;
        this.meIcon = meIcon;
        this.muteStatusIcon = muteStatusIcon;
        this.nameText = nameText;
        this.pipEmojiView = pipEmojiView;
        this.screenShareBlinkIcon = screenShareBlinkIcon;
        this.shareBlinkLayout = shareBlinkLayout;
        this.sharedDocIcon = sharedDocIcon;
        this.sharedPcIcon = sharedPcIcon;
        this.speakingStatusIcon = speakingStatusIcon;
        this.statusIcon = statusIcon;
        this.voiceAdminIcon = voiceAdminIcon;
        this.voiceRequestLayout = voiceRequestLayout;
        this.voiceRequestNotice = voiceRequestNotice;
        this.whisperLayout = whisperLayout;
        this.whisperNotice = whisperNotice;
    }

    /**
     * Narrows the ViewBinding root type to ConstraintLayout, the type bind cast it to.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Same instance on each call, stored once by the constructor.
        return rootView;
    }

    /**
     * No parent: the root gets no layout params from a container and is attached nowhere.
     */
    @NonNull
    public static RectPipItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RectPipItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is false here even when the caller asks to attach. Passing parent still
        // lets the inflater build layout params for the root from it.
        View root = inflater.inflate(R.layout.rect_pip_item, parent, false);
        if (attachToParent) {
            // The attach happens here instead, after inflating, so the root becomes the parent's
            // child with those layout params.
            parent.addView(root);
        }
        // The children are looked up in the fresh tree, so a layout missing one of the ids fails
        // at inflate time.
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first missing id.
     */
    @NonNull
    public static RectPipItemBinding bind(@NonNull View rootView) {
        // Holds the id being looked up. After a break it is the one that was not found, and the
        // code after the block reads it.
        int id;
        // Labeled block: each break jumps past the return to the throw at its end, and the return
        // is reached only when all twenty lookups succeed.
        missingId: {
            id = R.id.conference_pip_empty_img;
            // findChildViewById searches the views under rootView and gives null when none has the
            // id. A view of another class makes the cast throw ClassCastException instead.
            ImageView conferencePipEmptyImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (conferencePipEmptyImg == null) {
                break missingId;
            }

            id = R.id.conference_pip_profile_circle;
            ImageView conferencePipProfileCircle = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (conferencePipProfileCircle == null) {
                break missingId;
            }

            id = R.id.document_blink_icon;
            ImageView documentBlinkIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (documentBlinkIcon == null) {
                break missingId;
            }

            id = R.id.empty_layout;
            View emptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout == null) {
                break missingId;
            }

            id = R.id.full_profile_image;
            ImageView fullProfileImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (fullProfileImage == null) {
                break missingId;
            }

            // Order decides the message when several ids are missing. With me_icon and name_text
            // both absent, the lookup stops here and names me_icon.
            id = R.id.me_icon;
            ImageView meIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (meIcon == null) {
                break missingId;
            }

            id = R.id.mute_status_icon;
            ImageView muteStatusIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (muteStatusIcon == null) {
                break missingId;
            }

            id = R.id.name_text;
            TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.pip_emoji_view;
            LottieAnimationView pipEmojiView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
            if (pipEmojiView == null) {
                break missingId;
            }

            id = R.id.screen_share_blink_icon;
            ImageView screenShareBlinkIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (screenShareBlinkIcon == null) {
                break missingId;
            }

            id = R.id.share_blink_layout;
            View shareBlinkLayout = ViewBindings.findChildViewById(rootView, id);
            if (shareBlinkLayout == null) {
                break missingId;
            }

            id = R.id.shared_doc_icon;
            ImageView sharedDocIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (sharedDocIcon == null) {
                break missingId;
            }

            id = R.id.shared_pc_icon;
            ImageView sharedPcIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (sharedPcIcon == null) {
                break missingId;
            }

            id = R.id.speaking_status_icon;
            ImageView speakingStatusIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (speakingStatusIcon == null) {
                break missingId;
            }

            id = R.id.status_icon;
            ImageView statusIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (statusIcon == null) {
                break missingId;
            }

            id = R.id.voice_admin_icon;
            ImageView voiceAdminIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (voiceAdminIcon == null) {
                break missingId;
            }

            id = R.id.voice_request_layout;
            View voiceRequestLayout = ViewBindings.findChildViewById(rootView, id);
            if (voiceRequestLayout == null) {
                break missingId;
            }

            id = R.id.voice_request_notice;
            ImageView voiceRequestNotice = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (voiceRequestNotice == null) {
                break missingId;
            }

            id = R.id.whisper_layout;
            View whisperLayout = ViewBindings.findChildViewById(rootView, id);
            if (whisperLayout == null) {
                break missingId;
            }

            id = R.id.whisper_notice;
            ImageView whisperNotice = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (whisperNotice == null) {
                break missingId;
            }

            // Arguments go in the constructor's parameter order. The root cast throws
            // ClassCastException if the layout's top element is not a ConstraintLayout.
            return new RectPipItemBinding((ConstraintLayout) rootView,
                    conferencePipEmptyImg, conferencePipProfileCircle, documentBlinkIcon, emptyLayout, fullProfileImage, meIcon,
                    muteStatusIcon, nameText, pipEmojiView, screenShareBlinkIcon, shareBlinkLayout, sharedDocIcon,
                    sharedPcIcon, speakingStatusIcon, statusIcon, voiceAdminIcon, voiceRequestLayout, voiceRequestNotice, whisperLayout, whisperNotice);
        }
        // getResourceName gives the full package:type/entry name, so for name_text the message
        // ends in id/name_text.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning a partial binding means callers never see a field set to
        // null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
