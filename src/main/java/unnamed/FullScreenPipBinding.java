/*
 * Binds the views of the full_screen_pip layout to typed final fields, so callers reach them
 * without their own lookups. inflate creates the layout and passes its root to bind. bind looks up
 * every required child id in turn and builds the binding only when all are found. The first id
 * that is not found ends the lookup with a NullPointerException naming that resource. The layout's
 * root must be a ConstraintLayout, since bind casts it to one.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.customlayout.CustomLayoutMaskView;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;
import com.raltetix.remotemeeting.application.ui.conferenceviews.PipItemView;
import com.raltetix.remotemeeting.application.ui.conferenceviews.PipItemsGridLayout;
import com.raltetix.remotemeeting.application.ui.views.ZoomAbleFrameLayout;

public final class FullScreenPipBinding implements ViewBinding {
  /**
   * Root view of the inflated layout, returned by getRoot; it is private, so callers reach it only
   * through the ViewBinding contract.
   */
  @NonNull
  private final ConstraintLayout root;

  /**
   * ConstraintLayout Guideline found under bottom_borderLine; a Guideline draws nothing and only
   * gives constraints a line to attach to.
   */
  @NonNull
  public final Guideline bottomBorderLine;

  /**
   * Typed as a plain View, so callers get no widget-specific methods for conference_pip_speaker.
   */
  @NonNull
  public final View conferencePipSpeaker;

  @NonNull
  public final FrameLayout conferenceSelfRenderLayout;

  /**
   * Found under custom_layout_mask and typed as the app's CustomLayoutMaskView.
   */
  @NonNull
  public final CustomLayoutMaskView customLayoutMask;

  /**
   * ConstraintLayout Group: setting its visibility changes every view it references.
   */
  @NonNull
  public final Group customScreenGroup;

  /**
   * A second Group, found under double_layout_group; like customScreenGroup, it acts on the views
   * it references.
   */
  @NonNull
  public final Group doubleLayoutGroup;

  @NonNull
  public final FrameLayout doubleLayoutLeftLayout;

  /**
   * Found under double_layout_left_pip_item and typed as the app's PipItemView.
   */
  @NonNull
  public final PipItemView doubleLayoutLeftPipItem;

  @NonNull
  public final FrameLayout doubleLayoutRightLayout;

  @NonNull
  public final PipItemView doubleLayoutRightPipItem;

  @NonNull
  public final Guideline doubleModeDivideBorderLine;

  @NonNull
  public final View doubleOuterBorder;

  /**
   * The four focus items are separate fields, each bound from its own id, focus_item_1 through
   * focus_item_4.
   */
  @NonNull
  public final PipItemView focusItem1;

  @NonNull
  public final PipItemView focusItem2;

  @NonNull
  public final PipItemView focusItem3;

  @NonNull
  public final PipItemView focusItem4;

  @NonNull
  public final LinearLayout focusLayout1;

  @NonNull
  public final LinearLayout focusLayout2;

  @NonNull
  public final Guideline focusModeDivideBorderLine;

  /**
   * Typed as the app's NotoSansTextView, found under full_pip_find_main_speaker.
   */
  @NonNull
  public final NotoSansTextView fullPipFindMainSpeaker;

  @NonNull
  public final Group fullScreenGroup;

  /**
   * Found under full_screen_zoom and typed as the app's ZoomAbleFrameLayout.
   */
  @NonNull
  public final ZoomAbleFrameLayout fullScreenZoom;

  @NonNull
  public final Guideline leftBorderLine;

  @NonNull
  public final Guideline modeDivideBorderLine;

  /**
   * Typed as PipItemsGridLayout, found under pip_item_grid_layout.
   */
  @NonNull
  public final PipItemsGridLayout pipItemGridLayout;

  /**
   * A ConstraintLayout nested inside the layout, separate from the root field.
   */
  @NonNull
  public final ConstraintLayout pipLayout;

  /**
   * Declared as a plain FrameLayout, found under pip_main_scroll.
   */
  @NonNull
  public final FrameLayout pipMainScroll;

  /**
   * Found under pip_surfaceRender_layout.
   */
  @NonNull
  public final FrameLayout pipSurfaceRenderLayout;

  @NonNull
  public final ImageView pipVoiceAdminIcon;

  @NonNull
  public final Guideline rightBorderLine;

  @NonNull
  public final Guideline topBorderLine;

  /**
   * Private, so instances come only from bind, which has already checked every view for null.
   */
  private FullScreenPipBinding(@NonNull ConstraintLayout root,
      @NonNull Guideline bottomBorderLine, @NonNull View conferencePipSpeaker,
      @NonNull FrameLayout conferenceSelfRenderLayout,
      @NonNull CustomLayoutMaskView customLayoutMask, @NonNull Group customScreenGroup,
      @NonNull Group doubleLayoutGroup, @NonNull FrameLayout doubleLayoutLeftLayout,
      @NonNull PipItemView doubleLayoutLeftPipItem, @NonNull FrameLayout doubleLayoutRightLayout,
      @NonNull PipItemView doubleLayoutRightPipItem,
      @NonNull Guideline doubleModeDivideBorderLine, @NonNull View doubleOuterBorder,
      @NonNull PipItemView focusItem1, @NonNull PipItemView focusItem2,
      @NonNull PipItemView focusItem3, @NonNull PipItemView focusItem4,
      @NonNull LinearLayout focusLayout1, @NonNull LinearLayout focusLayout2,
      @NonNull Guideline focusModeDivideBorderLine,
      @NonNull NotoSansTextView fullPipFindMainSpeaker, @NonNull Group fullScreenGroup,
      @NonNull ZoomAbleFrameLayout fullScreenZoom, @NonNull Guideline leftBorderLine,
      @NonNull Guideline modeDivideBorderLine, @NonNull PipItemsGridLayout pipItemGridLayout,
      @NonNull ConstraintLayout pipLayout, @NonNull FrameLayout pipMainScroll,
      @NonNull FrameLayout pipSurfaceRenderLayout, @NonNull ImageView pipVoiceAdminIcon,
      @NonNull Guideline rightBorderLine, @NonNull Guideline topBorderLine) {
    this.root = root;
    this.bottomBorderLine = bottomBorderLine;
    this.conferencePipSpeaker = conferencePipSpeaker;
    this.conferenceSelfRenderLayout = conferenceSelfRenderLayout;
    this.customLayoutMask = customLayoutMask;
    this.customScreenGroup = customScreenGroup;
    this.doubleLayoutGroup = doubleLayoutGroup;
    this.doubleLayoutLeftLayout = doubleLayoutLeftLayout;
    this.doubleLayoutLeftPipItem = doubleLayoutLeftPipItem;
    this.doubleLayoutRightLayout = doubleLayoutRightLayout;
    this.doubleLayoutRightPipItem = doubleLayoutRightPipItem;
    this.doubleModeDivideBorderLine = doubleModeDivideBorderLine;
    this.doubleOuterBorder = doubleOuterBorder;
    this.focusItem1 = focusItem1;
    this.focusItem2 = focusItem2;
    this.focusItem3 = focusItem3;
    this.focusItem4 = focusItem4;
    this.focusLayout1 = focusLayout1;
    this.focusLayout2 = focusLayout2;
    this.focusModeDivideBorderLine = focusModeDivideBorderLine;
    this.fullPipFindMainSpeaker = fullPipFindMainSpeaker;
    this.fullScreenGroup = fullScreenGroup;
    this.fullScreenZoom = fullScreenZoom;
    this.leftBorderLine = leftBorderLine;
    this.modeDivideBorderLine = modeDivideBorderLine;
    this.pipItemGridLayout = pipItemGridLayout;
    this.pipLayout = pipLayout;
    this.pipMainScroll = pipMainScroll;
    this.pipSurfaceRenderLayout = pipSurfaceRenderLayout;
    this.pipVoiceAdminIcon = pipVoiceAdminIcon;
    this.rightBorderLine = rightBorderLine;
    this.topBorderLine = topBorderLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view passed to bind as rootView, already cast to ConstraintLayout.
    return root;
  }

  @NonNull
  public static FullScreenPipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters from the XML are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullScreenPipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the inflater returns the layout's own root rather than
    // the parent, and that root is what bind needs. When attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.full_screen_pip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullScreenPipBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. It is set before each lookup, so after a break it names the
    // view that was missing.
    int id;
    // Labeled block: any break skips construction and falls through to the error at the end.
    missingId: {
      id = R.id.bottom_borderLine;
      // ViewBindings.findChildViewById searches the children of rootView and returns null when
      // none has the id, which triggers the break. A view of a different class under the id throws
      // ClassCastException at this assignment instead.
      Guideline bottomBorderLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomBorderLine == null) {
        break missingId;
      }

      id = R.id.conference_pip_speaker;
      // Any view class passes here, because the local and the field are typed View.
      View conferencePipSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (conferencePipSpeaker == null) {
        break missingId;
      }

      id = R.id.conference_self_render_layout;
      FrameLayout conferenceSelfRenderLayout = ViewBindings.findChildViewById(rootView, id);
      if (conferenceSelfRenderLayout == null) {
        break missingId;
      }

      id = R.id.custom_layout_mask;
      CustomLayoutMaskView customLayoutMask = ViewBindings.findChildViewById(rootView, id);
      if (customLayoutMask == null) {
        break missingId;
      }

      id = R.id.custom_screen_group;
      Group customScreenGroup = ViewBindings.findChildViewById(rootView, id);
      if (customScreenGroup == null) {
        break missingId;
      }

      id = R.id.double_layout_group;
      Group doubleLayoutGroup = ViewBindings.findChildViewById(rootView, id);
      if (doubleLayoutGroup == null) {
        break missingId;
      }

      id = R.id.double_layout_left_layout;
      FrameLayout doubleLayoutLeftLayout = ViewBindings.findChildViewById(rootView, id);
      if (doubleLayoutLeftLayout == null) {
        break missingId;
      }

      id = R.id.double_layout_left_pip_item;
      PipItemView doubleLayoutLeftPipItem = ViewBindings.findChildViewById(rootView, id);
      if (doubleLayoutLeftPipItem == null) {
        break missingId;
      }

      id = R.id.double_layout_right_layout;
      FrameLayout doubleLayoutRightLayout = ViewBindings.findChildViewById(rootView, id);
      if (doubleLayoutRightLayout == null) {
        break missingId;
      }

      id = R.id.double_layout_right_pip_item;
      PipItemView doubleLayoutRightPipItem = ViewBindings.findChildViewById(rootView, id);
      if (doubleLayoutRightPipItem == null) {
        break missingId;
      }

      id = R.id.double_mode_divide_borderLine;
      Guideline doubleModeDivideBorderLine = ViewBindings.findChildViewById(rootView, id);
      if (doubleModeDivideBorderLine == null) {
        break missingId;
      }

      id = R.id.double_outer_border;
      View doubleOuterBorder = ViewBindings.findChildViewById(rootView, id);
      if (doubleOuterBorder == null) {
        break missingId;
      }

      // Lookups run in the same order as the field declarations and stop at the first miss. If
      // focus_item_3 and focus_item_4 are both absent, only focus_item_3 is reported.
      id = R.id.focus_item_1;
      PipItemView focusItem1 = ViewBindings.findChildViewById(rootView, id);
      if (focusItem1 == null) {
        break missingId;
      }

      id = R.id.focus_item_2;
      PipItemView focusItem2 = ViewBindings.findChildViewById(rootView, id);
      if (focusItem2 == null) {
        break missingId;
      }

      id = R.id.focus_item_3;
      PipItemView focusItem3 = ViewBindings.findChildViewById(rootView, id);
      if (focusItem3 == null) {
        break missingId;
      }

      id = R.id.focus_item_4;
      PipItemView focusItem4 = ViewBindings.findChildViewById(rootView, id);
      if (focusItem4 == null) {
        break missingId;
      }

      id = R.id.focus_layout1;
      LinearLayout focusLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (focusLayout1 == null) {
        break missingId;
      }

      id = R.id.focus_layout2;
      LinearLayout focusLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (focusLayout2 == null) {
        break missingId;
      }

      id = R.id.focus_mode_divide_borderLine;
      Guideline focusModeDivideBorderLine = ViewBindings.findChildViewById(rootView, id);
      if (focusModeDivideBorderLine == null) {
        break missingId;
      }

      id = R.id.full_pip_find_main_speaker;
      NotoSansTextView fullPipFindMainSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (fullPipFindMainSpeaker == null) {
        break missingId;
      }

      id = R.id.full_screen_group;
      Group fullScreenGroup = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenGroup == null) {
        break missingId;
      }

      id = R.id.full_screen_zoom;
      ZoomAbleFrameLayout fullScreenZoom = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenZoom == null) {
        break missingId;
      }

      id = R.id.left_borderLine;
      Guideline leftBorderLine = ViewBindings.findChildViewById(rootView, id);
      if (leftBorderLine == null) {
        break missingId;
      }

      id = R.id.mode_divide_borderLine;
      Guideline modeDivideBorderLine = ViewBindings.findChildViewById(rootView, id);
      if (modeDivideBorderLine == null) {
        break missingId;
      }

      id = R.id.pip_item_grid_layout;
      PipItemsGridLayout pipItemGridLayout = ViewBindings.findChildViewById(rootView, id);
      if (pipItemGridLayout == null) {
        break missingId;
      }

      // Found among rootView's descendants, so this is a nested ConstraintLayout and not the root
      // itself.
      id = R.id.pip_layout;
      ConstraintLayout pipLayout = ViewBindings.findChildViewById(rootView, id);
      if (pipLayout == null) {
        break missingId;
      }

      id = R.id.pip_main_scroll;
      FrameLayout pipMainScroll = ViewBindings.findChildViewById(rootView, id);
      if (pipMainScroll == null) {
        break missingId;
      }

      id = R.id.pip_surfaceRender_layout;
      FrameLayout pipSurfaceRenderLayout = ViewBindings.findChildViewById(rootView, id);
      if (pipSurfaceRenderLayout == null) {
        break missingId;
      }

      id = R.id.pip_voice_admin_icon;
      ImageView pipVoiceAdminIcon = ViewBindings.findChildViewById(rootView, id);
      if (pipVoiceAdminIcon == null) {
        break missingId;
      }

      id = R.id.right_borderLine;
      Guideline rightBorderLine = ViewBindings.findChildViewById(rootView, id);
      if (rightBorderLine == null) {
        break missingId;
      }

      id = R.id.top_borderLine;
      Guideline topBorderLine = ViewBindings.findChildViewById(rootView, id);
      if (topBorderLine == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout. The
      // arguments must follow the constructor's parameter order, because many share a type and a
      // swap would still compile.
      return new FullScreenPipBinding((ConstraintLayout) rootView, bottomBorderLine,
          conferencePipSpeaker, conferenceSelfRenderLayout, customLayoutMask, customScreenGroup,
          doubleLayoutGroup, doubleLayoutLeftLayout, doubleLayoutLeftPipItem, doubleLayoutRightLayout,
          doubleLayoutRightPipItem, doubleModeDivideBorderLine, doubleOuterBorder, focusItem1,
          focusItem2, focusItem3, focusItem4, focusLayout1, focusLayout2, focusModeDivideBorderLine,
          fullPipFindMainSpeaker, fullScreenGroup, fullScreenZoom, leftBorderLine,
          modeDivideBorderLine, pipItemGridLayout, pipLayout, pipMainScroll, pipSurfaceRenderLayout,
          pipVoiceAdminIcon, rightBorderLine, topBorderLine);
    }
    // getResourceName gives the full name, of the form package:id/entry, for the id left by the
    // last lookup before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
