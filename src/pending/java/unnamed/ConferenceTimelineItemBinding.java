package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;

/**
 * Typed references to every view in R.layout.conference_timeline_item. bind returns an instance
 * only when all of them are found, so no field is null.
 */
public final class ConferenceTimelineItemBinding implements lu6 {
  @k14
  private final RelativeLayout rootView;

  @k14
  public final Guideline statusMessageGuideline;

  @k14
  public final RelativeLayout otherUserItem;

  @k14
  public final ConstraintLayout statusChangeItem;

  @k14
  public final ImageView otherShareImage;

  @k14
  public final ImageView otherUserImage;

  @k14
  public final LinearLayout otherUserLayout;

  @k14
  public final LinearLayout otherUserLeft;

  @k14
  public final TextView otherUserMessage;

  @k14
  public final LinearLayout otherUserShareImageLayout;

  @k14
  public final ImageView statusItemImage;

  @k14
  public final NotoSansTextView statusMessage;

  @k14
  public final NotoSansTextView statusUpdateTime;

  @k14
  public final NotoSansTextView updateTime;

  @k14
  public final LinearLayout userItem;

  @k14
  public final TextView userMessage;

  @k14
  public final NotoSansTextView userName;

  @k14
  public final ImageView userShareImage;

  @k14
  public final LinearLayout userShareImageLayout;

  @k14
  public final NotoSansTextView userUpdateTime;

  /**
   * Private: instances come only from bind, which passes every view already checked for null.
   */
  private ConferenceTimelineItemBinding(@k14 RelativeLayout rootView,
      @k14 Guideline statusMessageGuideline, @k14 RelativeLayout otherUserItem,
      @k14 ConstraintLayout statusChangeItem, @k14 ImageView otherShareImage,
      @k14 ImageView otherUserImage, @k14 LinearLayout otherUserLayout,
      @k14 LinearLayout otherUserLeft, @k14 TextView otherUserMessage,
      @k14 LinearLayout otherUserShareImageLayout, @k14 ImageView statusItemImage,
      @k14 NotoSansTextView statusMessage, @k14 NotoSansTextView statusUpdateTime,
      @k14 NotoSansTextView updateTime, @k14 LinearLayout userItem,
      @k14 TextView userMessage, @k14 NotoSansTextView userName,
      @k14 ImageView userShareImage, @k14 LinearLayout userShareImageLayout,
      @k14 NotoSansTextView userUpdateTime) {
    this.rootView = rootView;
    this.statusMessageGuideline = statusMessageGuideline;
    this.otherUserItem = otherUserItem;
    this.statusChangeItem = statusChangeItem;
    this.otherShareImage = otherShareImage;
    this.otherUserImage = otherUserImage;
    this.otherUserLayout = otherUserLayout;
    this.otherUserLeft = otherUserLeft;
    this.otherUserMessage = otherUserMessage;
    this.otherUserShareImageLayout = otherUserShareImageLayout;
    this.statusItemImage = statusItemImage;
    this.statusMessage = statusMessage;
    this.statusUpdateTime = statusUpdateTime;
    this.updateTime = updateTime;
    this.userItem = userItem;
    this.userMessage = userMessage;
    this.userName = userName;
    this.userShareImage = userShareImage;
    this.userShareImageLayout = userShareImageLayout;
    this.userUpdateTime = userUpdateTime;
  }

  @Override
  @k14
  public RelativeLayout l() {
    // Returns the same view that was handed to bind, cast to RelativeLayout.
    return rootView;
  }

  @k14
  public static ConferenceTimelineItemBinding inflate(@k14 LayoutInflater inflater) {
    // Inflates with no parent and never attaches the result.
    return inflate(inflater, null, false);
  }

  @k14
  public static ConferenceTimelineItemBinding inflate(@k14 LayoutInflater inflater,
      @g34 ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view by hand lets the parent supply layout
    // params while the returned root stays the inflated view. Passing attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.conference_timeline_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @k14
  public static ConferenceTimelineItemBinding bind(@k14 View rootView) {
    // Holds the ID of the latest lookup, so after a break it names the view that was missing.
    int id;
    // Leaves the block with the ID of the first required view that is missing.
    missingId: {
      // Lookups run in this order. If several views are missing, only the first one here is
      // reported.
      id = R.id.guideline_status_message;
      Guideline statusMessageGuideline = nu6.a(rootView, id);
      // A null lookup result skips every later lookup and goes straight to the error below.
      if (statusMessageGuideline == null) {
        break missingId;
      }

      id = R.id.timeline_item_other_user;
      RelativeLayout otherUserItem = nu6.a(rootView, id);
      if (otherUserItem == null) {
        break missingId;
      }

      id = R.id.timeline_item_status_change;
      ConstraintLayout statusChangeItem = nu6.a(rootView, id);
      if (statusChangeItem == null) {
        break missingId;
      }

      id = R.id.timeline_other_share_image;
      ImageView otherShareImage = nu6.a(rootView, id);
      if (otherShareImage == null) {
        break missingId;
      }

      id = R.id.timeline_other_user_image;
      ImageView otherUserImage = nu6.a(rootView, id);
      if (otherUserImage == null) {
        break missingId;
      }

      id = R.id.timeline_other_user_layout;
      LinearLayout otherUserLayout = nu6.a(rootView, id);
      if (otherUserLayout == null) {
        break missingId;
      }

      id = R.id.timeline_other_user_left;
      LinearLayout otherUserLeft = nu6.a(rootView, id);
      if (otherUserLeft == null) {
        break missingId;
      }

      id = R.id.timeline_other_user_messsage;
      TextView otherUserMessage = nu6.a(rootView, id);
      if (otherUserMessage == null) {
        break missingId;
      }

      id = R.id.timeline_other_user_share_image_layout;
      LinearLayout otherUserShareImageLayout = nu6.a(rootView, id);
      if (otherUserShareImageLayout == null) {
        break missingId;
      }

      id = R.id.timeline_status_item_image;
      ImageView statusItemImage = nu6.a(rootView, id);
      if (statusItemImage == null) {
        break missingId;
      }

      id = R.id.timeline_status_message;
      NotoSansTextView statusMessage = nu6.a(rootView, id);
      if (statusMessage == null) {
        break missingId;
      }

      id = R.id.timeline_status_updatetime;
      NotoSansTextView statusUpdateTime = nu6.a(rootView, id);
      if (statusUpdateTime == null) {
        break missingId;
      }

      id = R.id.timeline_updatetime;
      NotoSansTextView updateTime = nu6.a(rootView, id);
      if (updateTime == null) {
        break missingId;
      }

      id = R.id.timeline_user_item;
      LinearLayout userItem = nu6.a(rootView, id);
      if (userItem == null) {
        break missingId;
      }

      id = R.id.timeline_user_message;
      TextView userMessage = nu6.a(rootView, id);
      if (userMessage == null) {
        break missingId;
      }

      id = R.id.timeline_user_name;
      NotoSansTextView userName = nu6.a(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.timeline_user_share_image;
      ImageView userShareImage = nu6.a(rootView, id);
      if (userShareImage == null) {
        break missingId;
      }

      id = R.id.timeline_user_share_image_layout;
      LinearLayout userShareImageLayout = nu6.a(rootView, id);
      if (userShareImageLayout == null) {
        break missingId;
      }

      // Last required view. Renaming or removing any of these IDs in the layout makes bind throw.
      id = R.id.timeline_user_update_time;
      NotoSansTextView userUpdateTime = nu6.a(rootView, id);
      if (userUpdateTime == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. A root that is not a RelativeLayout fails here
      // with ClassCastException.
      return new ConferenceTimelineItemBinding((RelativeLayout) rootView, statusMessageGuideline,
          otherUserItem, statusChangeItem, otherShareImage, otherUserImage, otherUserLayout,
          otherUserLeft, otherUserMessage, otherUserShareImageLayout, statusItemImage,
          statusMessage, statusUpdateTime, updateTime, userItem, userMessage, userName,
          userShareImage, userShareImageLayout, userUpdateTime);
    }
    // The resource entry name makes the error readable instead of a bare integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Any missing view aborts binding entirely, and no partial binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
