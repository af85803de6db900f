/*
 * Wraps one inflated round_rect_pip_item_view layout and exposes thirty of its child views as
 * typed final fields, next to the ConstraintLayout root. Both inflate overloads inflate the layout
 * and hand the root to bind, which is the one place views are looked up. bind checks each id in a
 * fixed order and calls the private constructor only after every lookup has returned a view. If
 * any lookup comes back null, bind throws a NullPointerException naming that id's resource, so a
 * returned instance has every field set. Instances hold no other state and never query the view
 * hierarchy again after construction.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.airbnb.lottie.LottieAnimationView;
import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;

public final class RoundRectPipItemViewBinding implements ViewBinding {

    /**
     * The view that bind was given, cast to ConstraintLayout; getRoot returns it unchanged.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Guidelines are ConstraintLayout anchors that other children are positioned against. This
     * class keeps them as fields but never reads them, and bind still fails if one is absent.
     */
    @NonNull
    public final Guideline bottomItemsGuideBottom;

    @NonNull
    public final Guideline bottomItemsGuideRight;

    /**
     * A ConstraintLayout Group, which changes the visibility of the views it references together.
     * The field is the Group itself, not those views.
     */
    @NonNull
    public final Group conferencePipEmpty;

    /**
     * Held as a plain View, so callers can use only View methods on it without a cast.
     */
    @NonNull
    public final View conferencePipEmptyBg;

    @NonNull
    public final ImageView conferencePipEmptyImg;

    @NonNull
    public final AppCompatImageView conferencePipMe;

    @NonNull
    public final View conferencePipNovideoBg;

    @NonNull
    public final AppCompatImageView conferencePipNovideoFull;

    /**
     * A nested ConstraintLayout distinct from rootView; bind requires it by id like every other
     * child.
     */
    @NonNull
    public final ConstraintLayout conferencePipNovideoLayout;

    @NonNull
    public final AppCompatImageView conferencePipPinImage;

    @NonNull
    public final AppCompatImageView conferencePipProfileCircle;

    @NonNull
    public final View conferencePipShareMaskBackground;

    @NonNull
    public final ImageView conferencePipShareMaskDoc;

    @NonNull
    public final ImageView conferencePipShareMaskScreen;

    @NonNull
    public final ImageView conferencePipStatusMute;

    @NonNull
    public final ImageView conferencePipStatusShareDoc;

    @NonNull
    public final ImageView conferencePipStatusSharePc;

    @NonNull
    public final ImageView conferencePipStatusVoiceAdmin;

    /**
     * Typed as the project's NotoSansTextView, so bind throws ClassCastException if the layout
     * puts a different TextView class under this id.
     */
    @NonNull
    public final NotoSansTextView conferencePipUserName;

    @NonNull
    public final Group fullVoiceRequestNotice;

    @NonNull
    public final View fullVoiceRequestNoticeBg;

    @NonNull
    public final Group fullWhisperNotice;

    @NonNull
    public final View fullWhisperNoticeBg;

    /**
     * A Lottie animation view; this class never starts, stops or loads an animation on it.
     */
    @NonNull
    public final LottieAnimationView pipEmojiView;

    @NonNull
    public final Guideline topItemGuideLeft;

    @NonNull
    public final Guideline topItemsGuideRight;

    @NonNull
    public final Guideline topItemsGuideTop;

    @NonNull
    public final ConstraintLayout topLeftItemLayout;

    @NonNull
    public final AppCompatImageView voiceRequestNotice;

    @NonNull
    public final AppCompatImageView whisperNotice;

    /**
     * Private, so instances come only from bind, which has already checked that none of these
     * arguments is null. The constructor stores them without further checks.
     */
    private RoundRectPipItemViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull Guideline bottomItemsGuideBottom, @NonNull Guideline bottomItemsGuideRight,
            @NonNull Group conferencePipEmpty, @NonNull View conferencePipEmptyBg,
            @NonNull ImageView conferencePipEmptyImg,
            @NonNull AppCompatImageView conferencePipMe, @NonNull View conferencePipNovideoBg,
            @NonNull AppCompatImageView conferencePipNovideoFull,
            @NonNull ConstraintLayout conferencePipNovideoLayout,
            @NonNull AppCompatImageView conferencePipPinImage,
            @NonNull AppCompatImageView conferencePipProfileCircle,
            @NonNull View conferencePipShareMaskBackground,
            @NonNull ImageView conferencePipShareMaskDoc,
            @NonNull ImageView conferencePipShareMaskScreen,
            @NonNull ImageView conferencePipStatusMute,
            @NonNull ImageView conferencePipStatusShareDoc,
            @NonNull ImageView conferencePipStatusSharePc,
            @NonNull ImageView conferencePipStatusVoiceAdmin,
            @NonNull NotoSansTextView conferencePipUserName,
            @NonNull Group fullVoiceRequestNotice, @NonNull View fullVoiceRequestNoticeBg,
            @NonNull Group fullWhisperNotice, @NonNull View fullWhisperNoticeBg,
            @NonNull LottieAnimationView pipEmojiView, @NonNull Guideline topItemGuideLeft,
            @NonNull Guideline topItemsGuideRight, @NonNull Guideline topItemsGuideTop,
            @NonNull ConstraintLayout topLeftItemLayout,
            @NonNull AppCompatImageView voiceRequestNotice,
            @NonNull AppCompatImageView whisperNotice) {
        this.rootView = rootView;
        this.bottomItemsGuideBottom = bottomItemsGuideBottom;
        this.bottomItemsGuideRight = bottomItemsGuideRight;
        this.conferencePipEmpty = conferencePipEmpty;
        this.conferencePipEmptyBg = conferencePipEmptyBg;
        this.conferencePipEmptyImg = conferencePipEmptyImg;
        this.conferencePipMe = conferencePipMe;
        this.conferencePipNovideoBg = conferencePipNovideoBg;
        this.conferencePipNovideoFull = conferencePipNovideoFull;
        this.conferencePipNovideoLayout = conferencePipNovideoLayout;
        this.conferencePipPinImage = conferencePipPinImage;
        this.conferencePipProfileCircle = conferencePipProfileCircle;
        this.conferencePipShareMaskBackground = conferencePipShareMaskBackground;
        this.conferencePipShareMaskDoc = conferencePipShareMaskDoc;
        this.conferencePipShareMaskScreen = conferencePipShareMaskScreen;
        this.conferencePipStatusMute = conferencePipStatusMute;
        this.conferencePipStatusShareDoc = conferencePipStatusShareDoc;
        this.conferencePipStatusSharePc = conferencePipStatusSharePc;
        this.conferencePipStatusVoiceAdmin = conferencePipStatusVoiceAdmin;
        this.conferencePipUserName = conferencePipUserName;
        this.fullVoiceRequestNotice = fullVoiceRequestNotice;
        this.fullVoiceRequestNoticeBg = fullVoiceRequestNoticeBg;
        this.fullWhisperNotice = fullWhisperNotice;
        this.fullWhisperNoticeBg = fullWhisperNoticeBg;
        this.pipEmojiView = pipEmojiView;
        this.topItemGuideLeft = topItemGuideLeft;
        this.topItemsGuideRight = topItemsGuideRight;
        this.topItemsGuideTop = topItemsGuideTop;
        this.topLeftItemLayout = topLeftItemLayout;
        this.voiceRequestNotice = voiceRequestNotice;
        this.whisperNotice = whisperNotice;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RoundRectPipItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and nothing
        // is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RoundRectPipItemViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, and the add happens separately below. This
        // way bind receives the layout's own root rather than the parent that an attaching inflate
        // would return. A parent passed with attachToParent false is still used by the inflater
        // for layout params. If attachToParent is true and parent is null, addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.round_rect_pip_item_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RoundRectPipItemViewBinding bind(@NonNull View rootView) {
        // id is declared outside the labeled block so that, after a break, the code below still
        // knows which lookup failed.
        int id;
        // break missingId jumps past the end of this block. The only other way out is the return,
        // so falling out of the block always means a view was not found.
        missingId: {
            // Each step records the id before looking it up. findChildViewById searches below
            // rootView, so rootView itself never matches.
            id = R.id.bottom_items_guide_bottom;
            // The cast succeeds on a null result, but a view with this id and a different class
            // throws ClassCastException here, before the missing-view check is reached.
            Guideline bottomItemsGuideBottom = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (bottomItemsGuideBottom == null) {
                break missingId;
            }

            id = R.id.bottom_items_guide_right;
            Guideline bottomItemsGuideRight = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (bottomItemsGuideRight == null) {
                break missingId;
            }

            id = R.id.conference_pip_empty;
            Group conferencePipEmpty = (Group) ViewBindings.findChildViewById(rootView, id);
            if (conferencePipEmpty == null) {
                break missingId;
            }

            id = R.id.conference_pip_empty_bg;
            // Looked up without a cast, so any view class with this id is accepted.
            View conferencePipEmptyBg = ViewBindings.findChildViewById(rootView, id);
            if (conferencePipEmptyBg == null) {
                break missingId;
            }

            id = R.id.conference_pip_empty_img;
            ImageView conferencePipEmptyImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (conferencePipEmptyImg == null) {
                break missingId;
            }

            id = R.id.conference_pip_me;
            // Requires an AppCompatImageView or a subclass; a plain ImageView under this id fails
            // the cast.
            AppCompatImageView conferencePipMe = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (conferencePipMe == null) {
                break missingId;
            }

            id = R.id.conference_pip_novideo_bg;
            View conferencePipNovideoBg = ViewBindings.findChildViewById(rootView, id);
            if (conferencePipNovideoBg == null) {
                break missingId;
            }

            id = R.id.conference_pip_novideo_full;
            AppCompatImageView conferencePipNovideoFull = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (conferencePipNovideoFull == null) {
                break missingId;
            }

            id = R.id.conference_pip_novideo_layout;
            ConstraintLayout conferencePipNovideoLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (conferencePipNovideoLayout == null) {
                break missingId;
            }

            id = R.id.conference_pip_pin_image;
            AppCompatImageView conferencePipPinImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (conferencePipPinImage == null) {
                break missingId;
            }

            id = R.id.conference_pip_profile_circle;
            AppCompatImageView conferencePipProfileCircle = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (conferencePipProfileCircle == null) {
                break missingId;
            }

            id = R.id.conference_pip_share_mask_background;
            View conferencePipShareMaskBackground = ViewBindings.findChildViewById(rootView, id);
            if (conferencePipShareMaskBackground == null) {
                break missingId;
            }

            id = R.id.conference_pip_share_mask_doc;
            ImageView conferencePipShareMaskDoc = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (conferencePipShareMaskDoc == null) {
                break missingId;
            }

            id = R.id.conference_pip_share_mask_screen;
            ImageView conferencePipShareMaskScreen = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (conferencePipShareMaskScreen == null) {
                break missingId;
            }

            id = R.id.conference_pip_status_mute;
            ImageView conferencePipStatusMute = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (conferencePipStatusMute == null) {
                break missingId;
            }

            id = R.id.conference_pip_status_share_doc;
            ImageView conferencePipStatusShareDoc = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (conferencePipStatusShareDoc == null) {
                break missingId;
            }

            id = R.id.conference_pip_status_share_pc;
            ImageView conferencePipStatusSharePc = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (conferencePipStatusSharePc == null) {
                break missingId;
            }

            id = R.id.conference_pip_status_voice_admin;
            ImageView conferencePipStatusVoiceAdmin = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (conferencePipStatusVoiceAdmin == null) {
                break missingId;
            }

            id = R.id.conference_pip_user_name;
            NotoSansTextView conferencePipUserName = (NotoSansTextView) ViewBindings.findChildViewById(rootView, id);
            if (conferencePipUserName == null) {
                break missingId;
            }

            id = R.id.full_voice_request_notice;
            // A Group is checked like any other child: it must exist under this id and be a Group.
            Group fullVoiceRequestNotice = (Group) ViewBindings.findChildViewById(rootView, id);
            if (fullVoiceRequestNotice == null) {
                break missingId;
            }

            id = R.id.full_voice_request_notice_bg;
            View fullVoiceRequestNoticeBg = ViewBindings.findChildViewById(rootView, id);
            if (fullVoiceRequestNoticeBg == null) {
                break missingId;
            }

            id = R.id.full_whisper_notice;
            Group fullWhisperNotice = (Group) ViewBindings.findChildViewById(rootView, id);
            if (fullWhisperNotice == null) {
                break missingId;
            }

            id = R.id.full_whisper_notice_bg;
            View fullWhisperNoticeBg = ViewBindings.findChildViewById(rootView, id);
            if (fullWhisperNoticeBg == null) {
                break missingId;
            }

            id = R.id.pip_emoji_view;
            LottieAnimationView pipEmojiView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
            if (pipEmojiView == null) {
                break missingId;
            }

            id = R.id.top_item_guide_left;
            Guideline topItemGuideLeft = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (topItemGuideLeft == null) {
                break missingId;
            }

            id = R.id.top_items_guide_right;
            Guideline topItemsGuideRight = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (topItemsGuideRight == null) {
                break missingId;
            }

            id = R.id.top_items_guide_top;
            Guideline topItemsGuideTop = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (topItemsGuideTop == null) {
                break missingId;
            }

            id = R.id.top_left_item_layout;
            ConstraintLayout topLeftItemLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (topLeftItemLayout == null) {
                break missingId;
            }

            id = R.id.voice_request_notice;
            AppCompatImageView voiceRequestNotice = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (voiceRequestNotice == null) {
                break missingId;
            }

            id = R.id.whisper_notice;
            // This is the last lookup. The order of lookups decides only which id is reported when
            // several are missing; constructor arguments are matched by position below.
            AppCompatImageView whisperNotice = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (whisperNotice == null) {
                break missingId;
            }

            // Reached only when all thirty lookups succeeded. The root is still cast to
            // ConstraintLayout, so a root of another type throws ClassCastException even though
            // every child was found.
            return new RoundRectPipItemViewBinding((ConstraintLayout) rootView, bottomItemsGuideBottom,
                    bottomItemsGuideRight, conferencePipEmpty, conferencePipEmptyBg, conferencePipEmptyImg,
                    conferencePipMe, conferencePipNovideoBg, conferencePipNovideoFull,
                    conferencePipNovideoLayout, conferencePipPinImage, conferencePipProfileCircle,
                    conferencePipShareMaskBackground, conferencePipShareMaskDoc, conferencePipShareMaskScreen,
                    conferencePipStatusMute, conferencePipStatusShareDoc, conferencePipStatusSharePc,
                    conferencePipStatusVoiceAdmin, conferencePipUserName, fullVoiceRequestNotice,
                    fullVoiceRequestNoticeBg, fullWhisperNotice, fullWhisperNoticeBg, pipEmojiView,
                    topItemGuideLeft, topItemsGuideRight, topItemsGuideTop, topLeftItemLayout,
                    voiceRequestNotice, whisperNotice);
        }
        // Runs only after a break, while id still holds the failed lookup's value; getResourceName
        // turns that value into a package:type/name string for the message. Example: if
        // conference_pip_me is absent, the five earlier lookups pass, id is set to
        // R.id.conference_pip_me, and the exception names that entry.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing id in lookup order is reported; later views are not checked once
        // one is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
