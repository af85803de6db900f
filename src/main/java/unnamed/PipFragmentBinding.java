/*
 * View binding for the picture-in-picture fragment layout, holding typed references to its
 * thirteen named child views and a nested binding for the included loading layout. inflate builds
 * the view tree and then delegates to bind. bind looks up every child by id and fails with an
 * exception naming the first id it cannot find, so an instance is only created when every view is
 * present. The root must be a ConstraintLayout, as the constructor and getRoot require.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.conferenceviews.FullScreenGuideView;
import com.raltetix.remotemeeting.application.ui.conferenceviews.FullScreenPipView;
import com.raltetix.remotemeeting.application.ui.conferenceviews.NormalPipView;
import com.raltetix.remotemeeting.application.ui.conferenceviews.PipItemView;
import com.raltetix.remotemeeting.application.ui.conferenceviews.RSMoveAbleFrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.webrtc.SurfaceViewRenderer;

public final class PipFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Binding of the included loading layout, not a plain view.
   */
  @NonNull
  public final ConferenceLoadingBinding conferenceLoading;

  @NonNull
  public final View conferencePipBlinkView;

  @NonNull
  public final ImageButton conferencePipButton;

  @NonNull
  public final RelativeLayout conferencePipButtonLayout;

  @NonNull
  public final FrameLayout fullPipChangeScreen;

  @NonNull
  public final FullScreenGuideView fullPipGuideView;

  @NonNull
  public final FullScreenPipView fullPipLayout;

  @NonNull
  public final RelativeLayout hideRenderer;

  @NonNull
  public final AppCompatImageView mainSpeakerProfileImage;

  @NonNull
  public final RSMoveAbleFrameLayout moveAbleRendererLayout;

  @NonNull
  public final NormalPipView normalPipLayout;

  @NonNull
  public final SurfaceViewRenderer shareMainRenderer;

  @NonNull
  public final PipItemView shareRendererPip;

  private PipFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConferenceLoadingBinding conferenceLoading, @NonNull View conferencePipBlinkView,
      @NonNull ImageButton conferencePipButton,
      @NonNull RelativeLayout conferencePipButtonLayout,
      @NonNull FrameLayout fullPipChangeScreen, @NonNull FullScreenGuideView fullPipGuideView,
      @NonNull FullScreenPipView fullPipLayout, @NonNull RelativeLayout hideRenderer,
      @NonNull AppCompatImageView mainSpeakerProfileImage,
      @NonNull RSMoveAbleFrameLayout moveAbleRendererLayout,
      @NonNull NormalPipView normalPipLayout, @NonNull SurfaceViewRenderer shareMainRenderer,
      @NonNull PipItemView shareRendererPip) {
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
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PipFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PipFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching, so the parent's layout parameters are
    // still applied. The root is then added to the parent below. If attachToParent is true, parent
    // must not be null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.pip_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PipFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first stores its id in id and breaks out of this block on a null result. After
    // the block, id therefore holds the first missing view's id. The checks run in this order, so
    // only the earliest missing view is reported.
    missingId: {
      id = R.id.conference_loading;
      View conferenceLoading = ViewBindings.findChildViewById(rootView, id);
      if (conferenceLoading == null) {
        break missingId;
      }
      // The included view is turned into its own binding, which may itself throw if its children
      // are missing.
      ConferenceLoadingBinding binding_conferenceLoading = ConferenceLoadingBinding.bind(conferenceLoading);

      id = R.id.conference_pip_blink_view;
      View conferencePipBlinkView = ViewBindings.findChildViewById(rootView, id);
      if (conferencePipBlinkView == null) {
        break missingId;
      }

      id = R.id.conference_pip_button;
      ImageButton conferencePipButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (conferencePipButton == null) {
        break missingId;
      }

      id = R.id.conference_pip_button_layout;
      RelativeLayout conferencePipButtonLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (conferencePipButtonLayout == null) {
        break missingId;
      }

      id = R.id.full_pip_change_screen;
      FrameLayout fullPipChangeScreen = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (fullPipChangeScreen == null) {
        break missingId;
      }

      id = R.id.full_pip_guide_view;
      FullScreenGuideView fullPipGuideView = (FullScreenGuideView) ViewBindings.findChildViewById(rootView, id);
      if (fullPipGuideView == null) {
        break missingId;
      }

      id = R.id.full_pip_layout;
      FullScreenPipView fullPipLayout = (FullScreenPipView) ViewBindings.findChildViewById(rootView, id);
      if (fullPipLayout == null) {
        break missingId;
      }

      id = R.id.hide_renderer;
      RelativeLayout hideRenderer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (hideRenderer == null) {
        break missingId;
      }

      id = R.id.main_speaker_profile_image;
      AppCompatImageView mainSpeakerProfileImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (mainSpeakerProfileImage == null) {
        break missingId;
      }

      id = R.id.move_able_renderer_layout;
      RSMoveAbleFrameLayout moveAbleRendererLayout = (RSMoveAbleFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (moveAbleRendererLayout == null) {
        break missingId;
      }

      id = R.id.normal_pip_layout;
      NormalPipView normalPipLayout = (NormalPipView) ViewBindings.findChildViewById(rootView, id);
      if (normalPipLayout == null) {
        break missingId;
      }

      id = R.id.share_main_renderer;
      SurfaceViewRenderer shareMainRenderer = (SurfaceViewRenderer) ViewBindings.findChildViewById(rootView, id);
      if (shareMainRenderer == null) {
        break missingId;
      }

      id = R.id.share_renderer_pip;
      PipItemView shareRendererPip = (PipItemView) ViewBindings.findChildViewById(rootView, id);
      if (shareRendererPip == null) {
        break missingId;
      }

      // Reached only when all lookups succeed. Casting the root throws ClassCastException if it is
      // not a ConstraintLayout.
      return new PipFragmentBinding((ConstraintLayout) rootView, binding_conferenceLoading,
          conferencePipBlinkView, conferencePipButton, conferencePipButtonLayout,
          fullPipChangeScreen, fullPipGuideView, fullPipLayout, hideRenderer,
          mainSpeakerProfileImage, moveAbleRendererLayout, normalPipLayout, shareMainRenderer,
          shareRendererPip);
    }
    // getResourceName gives the full resource name of the missing id for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
