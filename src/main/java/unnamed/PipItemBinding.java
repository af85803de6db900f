/*
 * Builds the view references for one PiP tile. inflate turns the pip_item layout into views,
 * attaches them to a parent when asked, and hands the root to bind. bind looks up 20 child ids in
 * a fixed order and stops at the first one that is missing, so an instance is only ever built with
 * every reference present. Instances hold no other state. The references stay valid for as long as
 * the caller keeps the inflated view tree.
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
 * View binding for pip_item, the oval PiP tile that OvalPipItemView inflates: one reference per
 * child view that the tile uses, all resolved once in bind.
 */
public final class PipItemBinding implements ViewBinding {

    /**
     * Kept private and exposed only through getRoot. bind casts the root it is given to
     * ConstraintLayout, so a layout whose root is another class fails in bind.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Every public field is non-null once an instance exists, because bind throws before
     * construction if any lookup returns null.
     */
    @NonNull
    public final ImageView audioStatusIcon;

    @NonNull
    public final ImageView conferencePipEmptyImg;

    @NonNull
    public final ImageView conferencePipProfileCircle;

    @NonNull
    public final ImageView documentBlinkIcon;

    /**
     * Typed as plain View because bind stores this lookup without a cast. Any view class under
     * this id is accepted, and callers must cast to use more than View methods.
     */
    @NonNull
    public final View emptyLayout;

    @NonNull
    public final ImageView fullProfileImage;

    @NonNull
    public final ImageView meIcon;

    @NonNull
    public final ImageView muteStatusIcon;

    @NonNull
    public final TextView nameText;

    /**
     * bind casts this view to LottieAnimationView. If the layout puts another class under this id,
     * bind fails with ClassCastException instead of the missing-id NullPointerException.
     */
    @NonNull
    public final LottieAnimationView pipEmojiView;

    @NonNull
    public final ImageView screenShareBlinkIcon;

    @NonNull
    public final ImageView screenShareOnlyIcon;

    /**
     * A plain View like emptyLayout; no cast is applied in bind.
     */
    @NonNull
    public final View shareStatusLayout;

    @NonNull
    public final ImageView sharedDocStatusIcon;

    @NonNull
    public final ImageView sharedPcStatusIcon;

    @NonNull
    public final ImageView voiceAdminIcon;

    /**
     * A plain View like emptyLayout; no cast is applied in bind.
     */
    @NonNull
    public final View voiceRequestLayout;

    @NonNull
    public final ImageView voiceRequestNotice;

    /**
     * A plain View like emptyLayout; no cast is applied in bind.
     */
    @NonNull
    public final View whisperLayout;

    @NonNull
    public final ImageView whisperNotice;

    /**
     * Private, so only bind creates instances, and only after all of its null checks have passed.
     */
    private PipItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView audioStatusIcon,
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
            @NonNull ImageView screenShareOnlyIcon,
            @NonNull View shareStatusLayout,
            @NonNull ImageView sharedDocStatusIcon,
            @NonNull ImageView sharedPcStatusIcon,
            @NonNull ImageView voiceAdminIcon,
            @NonNull View voiceRequestLayout,
            @NonNull ImageView voiceRequestNotice,
            @NonNull View whisperLayout,
            @NonNull ImageView whisperNotice) {
        // Plain assignment with no checks of its own; the constructor relies entirely on bind
        // having rejected nulls.
        this.rootView = rootView;
        this.audioStatusIcon = audioStatusIcon;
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
        this.screenShareOnlyIcon = screenShareOnlyIcon;
        this.shareStatusLayout = shareStatusLayout;
        this.sharedDocStatusIcon = sharedDocStatusIcon;
        this.sharedPcStatusIcon = sharedPcStatusIcon;
        this.voiceAdminIcon = voiceAdminIcon;
        this.voiceRequestLayout = voiceRequestLayout;
        this.voiceRequestNotice = voiceRequestNotice;
        this.whisperLayout = whisperLayout;
        this.whisperNotice = whisperNotice;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same view that was passed to bind, which is the view inflate may have added
        // to the parent.
        return rootView;
    }

    @NonNull
    public static PipItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no parent to generate layout params from, so the
        // root's layout_ attributes are dropped. The result is left unattached.
        return inflate(inflater, null, false);
    }

    /**
     * Passing attachToParent true requires a non-null parent, because addView is then called on
     * it.
     */
    @NonNull
    public static PipItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false for attachToRoot, so inflate returns the layout's own root rather
        // than the parent. The parent, when given, still supplies the layout params.
        View root = inflater.inflate(R.layout.pip_item, parent, false);
        if (attachToParent) {
            // Attaches the root only after inflation; the binding is built from the same root
            // whether or not it is attached.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first missing id.
     */
    @NonNull
    public static PipItemBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it names the id that failed.
        int id;
        // Each failed lookup breaks out of this block to the throw below; only falling through
        // every check reaches the return. Ids are checked in field order, so if both me_icon and
        // name_text are missing, the message names me_icon.
        missingId: {
            id = R.id.audio_status_icon;
            // findChildViewById searches the descendants of rootView, not rootView itself. The
            // cast throws ClassCastException when the view under the id is another class.
            ImageView audioStatusIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (audioStatusIcon == null) {
                break missingId;
            }

            id = R.id.conference_pip_empty_img;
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
            // Any view class is accepted here because the result is not cast.
            View emptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout == null) {
                break missingId;
            }

            id = R.id.full_profile_image;
            ImageView fullProfileImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (fullProfileImage == null) {
                break missingId;
            }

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

            id = R.id.screen_share_only_icon;
            ImageView screenShareOnlyIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (screenShareOnlyIcon == null) {
                break missingId;
            }

            id = R.id.share_status_layout;
            View shareStatusLayout = ViewBindings.findChildViewById(rootView, id);
            if (shareStatusLayout == null) {
                break missingId;
            }

            id = R.id.shared_doc_status_icon;
            ImageView sharedDocStatusIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (sharedDocStatusIcon == null) {
                break missingId;
            }

            id = R.id.shared_pc_status_icon;
            ImageView sharedPcStatusIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (sharedPcStatusIcon == null) {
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

            // The cast of the root runs only after all 20 lookups succeed. A root that is not a
            // ConstraintLayout throws ClassCastException at this point.
            return new PipItemBinding((ConstraintLayout) rootView,
                    audioStatusIcon, conferencePipEmptyImg, conferencePipProfileCircle, documentBlinkIcon, emptyLayout, fullProfileImage,
                    meIcon, muteStatusIcon, nameText, pipEmojiView, screenShareBlinkIcon, screenShareOnlyIcon,
                    shareStatusLayout, sharedDocStatusIcon, sharedPcStatusIcon, voiceAdminIcon, voiceRequestLayout, voiceRequestNotice, whisperLayout, whisperNotice);
        }
        // Converts the failed id into its resource name in package:type/entry form, for example
        // one ending in id/me_icon when that view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix followed by that name, so it identifies which required
        // view was absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
