package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.conferenceviews.FullScreenGuideView;
import com.raltetix.remotemeeting.application.ui.conferenceviews.FullScreenPipView;
import com.raltetix.remotemeeting.application.ui.conferenceviews.NormalPipView;
import com.raltetix.remotemeeting.application.ui.conferenceviews.PipItemView;
import com.raltetix.remotemeeting.application.ui.conferenceviews.RSMoveAbleFrameLayout;

import org.webrtc.SurfaceViewRenderer;

/**
 * Holds the views of the PiP fragment layout, found by id. bind fails unless every view is
 * present.
 */
public final class PipFragmentBinding implements LayoutBinding {
  @NonNull2
  private final ConstraintLayout rootView;

  @NonNull2
  public final ConferenceLoadingBinding conferenceLoading;

  @NonNull2
  public final View conferencePipBlinkView;

  @NonNull2
  public final ImageButton conferencePipButton;

  @NonNull2
  public final RelativeLayout conferencePipButtonLayout;

  @NonNull2
  public final FrameLayout fullPipChangeScreen;

  @NonNull2
  public final FullScreenGuideView fullPipGuideView;

  @NonNull2
  public final FullScreenPipView fullPipLayout;

  @NonNull2
  public final RelativeLayout hideRenderer;

  @NonNull2
  public final AppCompatImageView mainSpeakerProfileImage;

  @NonNull2
  public final RSMoveAbleFrameLayout moveAbleRendererLayout;

  @NonNull2
  public final NormalPipView normalPipLayout;

  @NonNull2
  public final SurfaceViewRenderer shareMainRenderer;

  @NonNull2
  public final PipItemView shareRendererPip;

  private PipFragmentBinding(@NonNull2 ConstraintLayout rootView,
      @NonNull2 ConferenceLoadingBinding conferenceLoading, @NonNull2 View conferencePipBlinkView,
      @NonNull2 ImageButton conferencePipButton,
      @NonNull2 RelativeLayout conferencePipButtonLayout,
      @NonNull2 FrameLayout fullPipChangeScreen, @NonNull2 FullScreenGuideView fullPipGuideView,
      @NonNull2 FullScreenPipView fullPipLayout, @NonNull2 RelativeLayout hideRenderer,
      @NonNull2 AppCompatImageView mainSpeakerProfileImage,
      @NonNull2 RSMoveAbleFrameLayout moveAbleRendererLayout,
      @NonNull2 NormalPipView normalPipLayout, @NonNull2 SurfaceViewRenderer shareMainRenderer,
      @NonNull2 PipItemView shareRendererPip) {
    this.rootView = rootView;
    this.conferenceLoading = conferenceLoading;
    this.conferencePipBlinkView = conferencePipBlinkView;
    this.conferencePipButton = conferencePipButton;
    this.conferencePipButtonLayout = conferencePipButtonLayout;
    this.fullPipChangeScreen = fullPipChangeScreen;
    this.fullPipGuideView = fullPipGuideView;
    this.fullPipLayout = fullPipLayout;
    this.hideRenderer = hideRenderer;
    this.mainSpeakerProfileImage = mainSpeakerProfileImage;
    this.moveAbleRendererLayout = moveAbleRendererLayout;
    this.normalPipLayout = normalPipLayout;
    this.shareMainRenderer = shareMainRenderer;
    this.shareRendererPip = shareRendererPip;
  }

  @Override
  @NonNull2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflated without a parent, so the root's layout parameters from XML are not applied.
   */
  @NonNull2
  public static PipFragmentBinding inflate(@NonNull2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull2
  public static PipFragmentBinding inflate(@NonNull2 LayoutInflater inflater,
      @Nullable2 ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the root is added by hand afterwards. parent must be non-null
    // when attachToParent is true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.pip_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull2
  public static PipFragmentBinding bind(@NonNull2 View rootView) {
    int id;
    // Each lookup sets id before searching. Breaking out of this block therefore leaves id at the
    // first missing view, and that id is reported below. Lookups run in this order, so only the
    // first missing view is named.
    missingId: {
      id = R.id.conference_loading;
      View conferenceLoading = ViewFinder.findChildViewById(rootView, id);
      if (conferenceLoading == null) {
        break missingId;
      }
      // conference_loading is an included layout, so it gets its own binding.
      ConferenceLoadingBinding binding_conferenceLoading = ConferenceLoadingBinding.bind(conferenceLoading);

      id = R.id.conference_pip_blink_view;
      View conferencePipBlinkView = ViewFinder.findChildViewById(rootView, id);
      if (conferencePipBlinkView == null) {
        break missingId;
      }

      id = R.id.conference_pip_button;
      // These casts throw ClassCastException if a view with the expected id has a different type.
      ImageButton conferencePipButton = (ImageButton) ViewFinder.findChildViewById(rootView, id);
      if (conferencePipButton == null) {
        break missingId;
      }

      id = R.id.conference_pip_button_layout;
      RelativeLayout conferencePipButtonLayout = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (conferencePipButtonLayout == null) {
        break missingId;
      }

      id = R.id.full_pip_change_screen;
      FrameLayout fullPipChangeScreen = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
      if (fullPipChangeScreen == null) {
        break missingId;
      }

      id = R.id.full_pip_guide_view;
      FullScreenGuideView fullPipGuideView = (FullScreenGuideView) ViewFinder.findChildViewById(rootView, id);
      if (fullPipGuideView == null) {
        break missingId;
      }

      id = R.id.full_pip_layout;
      FullScreenPipView fullPipLayout = (FullScreenPipView) ViewFinder.findChildViewById(rootView, id);
      if (fullPipLayout == null) {
        break missingId;
      }

      id = R.id.hide_renderer;
      RelativeLayout hideRenderer = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (hideRenderer == null) {
        break missingId;
      }

      id = R.id.main_speaker_profile_image;
      AppCompatImageView mainSpeakerProfileImage = (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
      if (mainSpeakerProfileImage == null) {
        break missingId;
      }

      id = R.id.move_able_renderer_layout;
      RSMoveAbleFrameLayout moveAbleRendererLayout = (RSMoveAbleFrameLayout) ViewFinder.findChildViewById(rootView, id);
      if (moveAbleRendererLayout == null) {
        break missingId;
      }

      id = R.id.normal_pip_layout;
      NormalPipView normalPipLayout = (NormalPipView) ViewFinder.findChildViewById(rootView, id);
      if (normalPipLayout == null) {
        break missingId;
      }

      id = R.id.share_main_renderer;
      SurfaceViewRenderer shareMainRenderer = (SurfaceViewRenderer) ViewFinder.findChildViewById(rootView, id);
      if (shareMainRenderer == null) {
        break missingId;
      }

      id = R.id.share_renderer_pip;
      PipItemView shareRendererPip = (PipItemView) ViewFinder.findChildViewById(rootView, id);
      if (shareRendererPip == null) {
        break missingId;
      }

      // rootView must be the layout's ConstraintLayout root; any other type fails this cast.
      return new PipFragmentBinding((ConstraintLayout) rootView, binding_conferenceLoading,
          conferencePipBlinkView, conferencePipButton, conferencePipButtonLayout,
          fullPipChangeScreen, fullPipGuideView, fullPipLayout, hideRenderer,
          mainSpeakerProfileImage, moveAbleRendererLayout, normalPipLayout, shareMainRenderer,
          shareRendererPip);
    }
    // Reached only through break. Reports the resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
