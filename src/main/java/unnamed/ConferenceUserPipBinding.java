/*
 * Connects the conference_user_pip layout to typed view references. inflate turns the layout
 * resource into a view tree, can add that tree to a parent, and then passes its root to bind. bind
 * looks up 31 required child views by resource id, one after another. It stops at the first id it
 * cannot find and throws an exception that names that id's resource. If every lookup succeeds, it
 * casts the root to ConstraintLayout and hands all views to the private constructor, which stores
 * them in public final fields that callers read directly.
 */
package unnamed;

import android.view.LayoutInflater;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.airbnb.lottie.LottieAnimationView;
import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;

/**
 * Every field is final and set once. The constructor is private and called only from bind after
 * all null checks pass, so any instance holds all 31 child views.
 */
public final class ConferenceUserPipBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the same object bind received, cast to
   * ConstraintLayout, so it is the top of the inflated tree.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind searches for this view in the tree below the root. If the view found under this id is not
   * a FrameLayout, the assignment in bind fails with a ClassCastException instead of returning
   * null.
   */
  @NonNull
  public final FrameLayout conferencePipDummyView;

  /**
   * A ConstraintLayout Group applies its own visibility to every view it references. Visibility
   * set directly on one of those views can be overridden when the layout updates, so toggle the
   * group instead.
   */
  @NonNull
  public final Group conferencePipEmpty;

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
   * A ConstraintLayout nested inside the root. Views constrained inside it are positioned relative
   * to this layout, not the root.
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

  @NonNull
  public final NotoSansTextView conferencePipUserName;

  @NonNull
  public final View fullScreenBorder;

  /**
   * Like conferencePipEmpty, this Group sets the visibility of all its referenced views together.
   */
  @NonNull
  public final Group fullVoiceRequestNotice;

  @NonNull
  public final View fullVoiceRequestNoticeBg;

  @NonNull
  public final Group fullWhisperNotice;

  @NonNull
  public final View fullWhisperNoticeBg;

  /**
   * A Guideline draws nothing and acts only as a constraint anchor. Moving it through its layout
   * params shifts every view constrained to it.
   */
  @NonNull
  public final Guideline guidelineRightItemsBottom;

  @NonNull
  public final Guideline guidelineRightItemsRight;

  /**
   * A Lottie animation view. What it plays is set elsewhere, by the code that uses this binding.
   */
  @NonNull
  public final LottieAnimationView pipEmojiView;

  @NonNull
  public final Guideline profileGuideLeft;

  @NonNull
  public final Guideline profileGuideRight;

  @NonNull
  public final ConstraintLayout topLeftItemLayout;

  @NonNull
  public final AppCompatImageView voiceRequestNotice;

  @NonNull
  public final AppCompatImageView whisperNotice;

  /**
   * The parameters must stay in the same order as the arguments at the constructor call in bind.
   * Many neighbours share a type, such as several ImageView or View parameters, so swapping two
   * would still compile but bind the wrong views.
   */
  private ConferenceUserPipBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout conferencePipDummyView, @NonNull Group conferencePipEmpty,
      @NonNull View conferencePipEmptyBg, @NonNull ImageView conferencePipEmptyImg,
      @NonNull AppCompatImageView conferencePipMe, @NonNull View conferencePipNovideoBg,
      @NonNull AppCompatImageView conferencePipNovideoFull,
      @NonNull ConstraintLayout conferencePipNovideoLayout,
      @NonNull AppCompatImageView conferencePipPinImage,
      @NonNull AppCompatImageView conferencePipProfileCircle,
      @NonNull View conferencePipShareMaskBackground,
      @NonNull ImageView conferencePipShareMaskDoc,
      @NonNull ImageView conferencePipShareMaskScreen, @NonNull ImageView conferencePipStatusMute,
      @NonNull ImageView conferencePipStatusShareDoc,
      @NonNull ImageView conferencePipStatusSharePc,
      @NonNull ImageView conferencePipStatusVoiceAdmin,
      @NonNull NotoSansTextView conferencePipUserName, @NonNull View fullScreenBorder,
      @NonNull Group fullVoiceRequestNotice, @NonNull View fullVoiceRequestNoticeBg,
      @NonNull Group fullWhisperNotice, @NonNull View fullWhisperNoticeBg,
      @NonNull Guideline guidelineRightItemsBottom, @NonNull Guideline guidelineRightItemsRight,
      @NonNull LottieAnimationView pipEmojiView, @NonNull Guideline profileGuideLeft,
      @NonNull Guideline profileGuideRight, @NonNull ConstraintLayout topLeftItemLayout,
      @NonNull AppCompatImageView voiceRequestNotice, @NonNull AppCompatImageView whisperNotice) {
    // These are plain assignments with no null checks, because bind has already rejected any
    // missing view before calling here.
    this.rootView = rootView;
    this.conferencePipDummyView = conferencePipDummyView;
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
    this.fullScreenBorder = fullScreenBorder;
    this.fullVoiceRequestNotice = fullVoiceRequestNotice;
    this.fullVoiceRequestNoticeBg = fullVoiceRequestNoticeBg;
    this.fullWhisperNotice = fullWhisperNotice;
    this.fullWhisperNoticeBg = fullWhisperNoticeBg;
    this.guidelineRightItemsBottom = guidelineRightItemsBottom;
    this.guidelineRightItemsRight = guidelineRightItemsRight;
    this.pipEmojiView = pipEmojiView;
    this.profileGuideLeft = profileGuideLeft;
    this.profileGuideRight = profileGuideRight;
    this.topLeftItemLayout = topLeftItemLayout;
    this.voiceRequestNotice = voiceRequestNotice;
    this.whisperNotice = whisperNotice;
  }

  /**
   * Returns the root of the inflated layout. Callers use it as the view to display or attach.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout_* attributes are not turned into LayoutParams. A
   * caller that adds the root to a parent later gets that parent's default params.
   */
  @NonNull
  public static ConferenceUserPipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used to build correct LayoutParams for the root even when attachToParent is false.
   * When attachToParent is true, parent must be non-null.
   */
  @NonNull
  public static ConferenceUserPipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view by hand afterwards. This is because
    // LayoutInflater returns the parent, not the inflated root, when it attaches. bind needs the
    // inflated root itself.
    View root = inflater.inflate(R.layout.conference_user_pip, parent, false);
    if (attachToParent) {
      // Adds the root as the last child of parent, keeping the LayoutParams built from parent
      // during inflation.
      parent.addView(root);
    }
    // Both inflate paths finish through bind, so they run the same lookups and missing-view
    // checks.
    return bind(root);
  }

  /**
   * Works on any already inflated view, such as one from a list adapter. rootView must be a
   * ConstraintLayout containing every id looked up below, otherwise this throws.
   */
  @NonNull
  public static ConferenceUserPipBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its value survives a break. It always holds the id of
    // the lookup that was running when the block was left.
    int id;
    // Each failed lookup breaks out of this block to the exception code after it. Reaching the end
    // of the block means every view was found and the method returns from inside it.
    missingId: {
      id = R.id.conference_pip_dummy_view;
      // findChildViewById returns null when no view under rootView has this id. That null triggers
      // the break on the next line.
      FrameLayout conferencePipDummyView = ViewBindings.findChildViewById(rootView, id);
      if (conferencePipDummyView == null) {
        // Lookups run in a fixed order and stop at the first miss, so only one id is ever
        // reported. For example, if both conference_pip_pin_image and whisper_notice are absent,
        // the message names conference_pip_pin_image.
        break missingId;
      }

      id = R.id.conference_pip_empty;
      Group conferencePipEmpty = ViewBindings.findChildViewById(rootView, id);
      if (conferencePipEmpty == null) {
        break missingId;
      }

      id = R.id.conference_pip_empty_bg;
      View conferencePipEmptyBg = ViewBindings.findChildViewById(rootView, id);
      if (conferencePipEmptyBg == null) {
        break missingId;
      }

      id = R.id.conference_pip_empty_img;
      ImageView conferencePipEmptyImg = ViewBindings.findChildViewById(rootView, id);
      if (conferencePipEmptyImg == null) {
        break missingId;
      }

      id = R.id.conference_pip_me;
      AppCompatImageView conferencePipMe = ViewBindings.findChildViewById(rootView, id);
      if (conferencePipMe == null) {
        break missingId;
      }

      id = R.id.conference_pip_novideo_bg;
      View conferencePipNovideoBg = ViewBindings.findChildViewById(rootView, id);
      if (conferencePipNovideoBg == null) {
        break missingId;
      }

      id = R.id.conference_pip_novideo_full;
      AppCompatImageView conferencePipNovideoFull = ViewBindings.findChildViewById(rootView, id);
      if (conferencePipNovideoFull == null) {
        break missingId;
      }

      id = R.id.conference_pip_novideo_layout;
      // The nested ConstraintLayout is looked up by id like any other view. Finding it does not
      // replace looking up its own children separately.
      ConstraintLayout conferencePipNovideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (conferencePipNovideoLayout == null) {
        break missingId;
      }

      id = R.id.conference_pip_pin_image;
      AppCompatImageView conferencePipPinImage = ViewBindings.findChildViewById(rootView, id);
      if (conferencePipPinImage == null) {
        break missingId;
      }

      id = R.id.conference_pip_profile_circle;
      AppCompatImageView conferencePipProfileCircle = ViewBindings.findChildViewById(rootView, id);
      if (conferencePipProfileCircle == null) {
        break missingId;
      }

      id = R.id.conference_pip_share_mask_background;
      View conferencePipShareMaskBackground = ViewBindings.findChildViewById(rootView, id);
      if (conferencePipShareMaskBackground == null) {
        break missingId;
      }

      id = R.id.conference_pip_share_mask_doc;
      ImageView conferencePipShareMaskDoc = ViewBindings.findChildViewById(rootView, id);
      if (conferencePipShareMaskDoc == null) {
        break missingId;
      }

      id = R.id.conference_pip_share_mask_screen;
      ImageView conferencePipShareMaskScreen = ViewBindings.findChildViewById(rootView, id);
      if (conferencePipShareMaskScreen == null) {
        break missingId;
      }

      id = R.id.conference_pip_status_mute;
      ImageView conferencePipStatusMute = ViewBindings.findChildViewById(rootView, id);
      if (conferencePipStatusMute == null) {
        break missingId;
      }

      id = R.id.conference_pip_status_share_doc;
      ImageView conferencePipStatusShareDoc = ViewBindings.findChildViewById(rootView, id);
      if (conferencePipStatusShareDoc == null) {
        break missingId;
      }

      id = R.id.conference_pip_status_share_pc;
      ImageView conferencePipStatusSharePc = ViewBindings.findChildViewById(rootView, id);
      if (conferencePipStatusSharePc == null) {
        break missingId;
      }

      id = R.id.conference_pip_status_voice_admin;
      ImageView conferencePipStatusVoiceAdmin = ViewBindings.findChildViewById(rootView, id);
      if (conferencePipStatusVoiceAdmin == null) {
        break missingId;
      }

      id = R.id.conference_pip_user_name;
      NotoSansTextView conferencePipUserName = ViewBindings.findChildViewById(rootView, id);
      if (conferencePipUserName == null) {
        break missingId;
      }

      id = R.id.full_screen_border;
      View fullScreenBorder = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenBorder == null) {
        break missingId;
      }

      id = R.id.full_voice_request_notice;
      // A Group is a View in the tree, so it is found by id the same way as the visible views.
      Group fullVoiceRequestNotice = ViewBindings.findChildViewById(rootView, id);
      if (fullVoiceRequestNotice == null) {
        break missingId;
      }

      id = R.id.full_voice_request_notice_bg;
      View fullVoiceRequestNoticeBg = ViewBindings.findChildViewById(rootView, id);
      if (fullVoiceRequestNoticeBg == null) {
        break missingId;
      }

      id = R.id.full_whisper_notice;
      Group fullWhisperNotice = ViewBindings.findChildViewById(rootView, id);
      if (fullWhisperNotice == null) {
        break missingId;
      }

      id = R.id.full_whisper_notice_bg;
      View fullWhisperNoticeBg = ViewBindings.findChildViewById(rootView, id);
      if (fullWhisperNoticeBg == null) {
        break missingId;
      }

      id = R.id.guideline_right_items_bottom;
      Guideline guidelineRightItemsBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRightItemsBottom == null) {
        break missingId;
      }

      id = R.id.guideline_right_items_right;
      Guideline guidelineRightItemsRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRightItemsRight == null) {
        break missingId;
      }

      id = R.id.pip_emoji_view;
      LottieAnimationView pipEmojiView = ViewBindings.findChildViewById(rootView, id);
      if (pipEmojiView == null) {
        break missingId;
      }

      id = R.id.profile_guide_left;
      Guideline profileGuideLeft = ViewBindings.findChildViewById(rootView, id);
      if (profileGuideLeft == null) {
        break missingId;
      }

      id = R.id.profile_guide_right;
      Guideline profileGuideRight = ViewBindings.findChildViewById(rootView, id);
      if (profileGuideRight == null) {
        break missingId;
      }

      id = R.id.top_left_item_layout;
      ConstraintLayout topLeftItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLeftItemLayout == null) {
        break missingId;
      }

      id = R.id.voice_request_notice;
      AppCompatImageView voiceRequestNotice = ViewBindings.findChildViewById(rootView, id);
      if (voiceRequestNotice == null) {
        break missingId;
      }

      // Last required lookup. Only after it succeeds is the root cast and the instance built.
      id = R.id.whisper_notice;
      AppCompatImageView whisperNotice = ViewBindings.findChildViewById(rootView, id);
      if (whisperNotice == null) {
        break missingId;
      }

      // The cast runs after all 31 lookups succeed. A root that is not a ConstraintLayout
      // therefore throws ClassCastException, not the missing-view exception.
      return new ConferenceUserPipBinding((ConstraintLayout) rootView, conferencePipDummyView,
          conferencePipEmpty, conferencePipEmptyBg, conferencePipEmptyImg, conferencePipMe,
          conferencePipNovideoBg, conferencePipNovideoFull, conferencePipNovideoLayout,
          conferencePipPinImage, conferencePipProfileCircle, conferencePipShareMaskBackground,
          conferencePipShareMaskDoc, conferencePipShareMaskScreen, conferencePipStatusMute,
          conferencePipStatusShareDoc, conferencePipStatusSharePc, conferencePipStatusVoiceAdmin,
          conferencePipUserName, fullScreenBorder, fullVoiceRequestNotice, fullVoiceRequestNoticeBg,
          fullWhisperNotice, fullWhisperNoticeBg, guidelineRightItemsBottom,
          guidelineRightItemsRight, pipEmojiView, profileGuideLeft, profileGuideRight,
          topLeftItemLayout, voiceRequestNotice, whisperNotice);
    }
    // Turns the numeric id into its resource name, in the form package:id/entry, so the message
    // identifies the layout entry by name instead of by number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException whose message ends with that resource
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
