/*
 * Inflates or wraps the conference timeline row layout and gives typed access to its views: a root
 * RelativeLayout and nineteen required descendants, grouped under a status-change row, an
 * other-user row and a user row. Both inflate overloads end in bind, which looks up each view by
 * resource ID in a fixed order and only builds the binding when every lookup succeeds. If any view
 * is absent, bind throws at once instead of returning a partly filled object, so every public
 * field is non-null once an instance exists.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;

public final class ConferenceTimelineItemBinding implements ViewBinding {
  /**
   * Root of the row, returned by getRoot; it is the same View passed to bind, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Guideline statusMessageGuideline;

  @NonNull
  public final RelativeLayout otherUserItem;

  @NonNull
  public final ConstraintLayout statusChangeItem;

  @NonNull
  public final ImageView otherShareImage;

  @NonNull
  public final ImageView otherUserImage;

  @NonNull
  public final LinearLayout otherUserLayout;

  @NonNull
  public final LinearLayout otherUserLeft;

  @NonNull
  public final TextView otherUserMessage;

  @NonNull
  public final LinearLayout otherUserShareImageLayout;

  @NonNull
  public final ImageView statusItemImage;

  @NonNull
  public final NotoSansTextView statusMessage;

  @NonNull
  public final NotoSansTextView statusUpdateTime;

  @NonNull
  public final NotoSansTextView updateTime;

  @NonNull
  public final LinearLayout userItem;

  @NonNull
  public final TextView userMessage;

  @NonNull
  public final NotoSansTextView userName;

  @NonNull
  public final ImageView userShareImage;

  @NonNull
  public final LinearLayout userShareImageLayout;

  @NonNull
  public final NotoSansTextView userUpdateTime;

  /**
   * Private, so bind is the only way to get an instance, and it calls this only after all twenty
   * views have been found.
   */
  private ConferenceTimelineItemBinding(@NonNull RelativeLayout rootView,
      @NonNull Guideline statusMessageGuideline, @NonNull RelativeLayout otherUserItem,
      @NonNull ConstraintLayout statusChangeItem, @NonNull ImageView otherShareImage,
      @NonNull ImageView otherUserImage, @NonNull LinearLayout otherUserLayout,
      @NonNull LinearLayout otherUserLeft, @NonNull TextView otherUserMessage,
      @NonNull LinearLayout otherUserShareImageLayout, @NonNull ImageView statusItemImage,
      @NonNull NotoSansTextView statusMessage, @NonNull NotoSansTextView statusUpdateTime,
      @NonNull NotoSansTextView updateTime, @NonNull LinearLayout userItem,
      @NonNull TextView userMessage, @NonNull NotoSansTextView userName,
      @NonNull ImageView userShareImage, @NonNull LinearLayout userShareImageLayout,
      @NonNull NotoSansTextView userUpdateTime) {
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
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConferenceTimelineItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the inflater has no parent to build the root's layout parameters
    // against; use the three-argument form when the row's parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConferenceTimelineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed here so the inflater never attaches the row itself; attaching is done
    // below instead, and the parent is still used to resolve layout parameters.
    View root = inflater.inflate(R.layout.conference_timeline_item, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConferenceTimelineItemBinding bind(@NonNull View rootView) {
    // Holds the ID of the most recent lookup, so when a lookup fails and the block is left, it
    // names the view that was missing.
    int id;
    // Leaves the block with the ID of the first required view that is missing.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing, only the first one in
      // this sequence is reported.
      id = R.id.guideline_status_message;
      // findChildViewById searches the descendants of rootView and returns null when none has the
      // ID, which is what the null check after each lookup tests for.
      Guideline statusMessageGuideline = ViewBindings.findChildViewById(rootView, id);
      if (statusMessageGuideline == null) {
        break missingId;
      }

      id = R.id.timeline_item_other_user;
      RelativeLayout otherUserItem = ViewBindings.findChildViewById(rootView, id);
      if (otherUserItem == null) {
        break missingId;
      }

      id = R.id.timeline_item_status_change;
      ConstraintLayout statusChangeItem = ViewBindings.findChildViewById(rootView, id);
      if (statusChangeItem == null) {
        break missingId;
      }

      id = R.id.timeline_other_share_image;
      ImageView otherShareImage = ViewBindings.findChildViewById(rootView, id);
      if (otherShareImage == null) {
        break missingId;
      }

      id = R.id.timeline_other_user_image;
      ImageView otherUserImage = ViewBindings.findChildViewById(rootView, id);
      if (otherUserImage == null) {
        break missingId;
      }

      id = R.id.timeline_other_user_layout;
      LinearLayout otherUserLayout = ViewBindings.findChildViewById(rootView, id);
      if (otherUserLayout == null) {
        break missingId;
      }

      id = R.id.timeline_other_user_left;
      LinearLayout otherUserLeft = ViewBindings.findChildViewById(rootView, id);
      if (otherUserLeft == null) {
        break missingId;
      }

      id = R.id.timeline_other_user_messsage;
      TextView otherUserMessage = ViewBindings.findChildViewById(rootView, id);
      if (otherUserMessage == null) {
        break missingId;
      }

      id = R.id.timeline_other_user_share_image_layout;
      LinearLayout otherUserShareImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (otherUserShareImageLayout == null) {
        break missingId;
      }

      id = R.id.timeline_status_item_image;
      ImageView statusItemImage = ViewBindings.findChildViewById(rootView, id);
      if (statusItemImage == null) {
        break missingId;
      }

      id = R.id.timeline_status_message;
      NotoSansTextView statusMessage = ViewBindings.findChildViewById(rootView, id);
      if (statusMessage == null) {
        break missingId;
      }

      id = R.id.timeline_status_updatetime;
      NotoSansTextView statusUpdateTime = ViewBindings.findChildViewById(rootView, id);
      if (statusUpdateTime == null) {
        break missingId;
      }

      id = R.id.timeline_updatetime;
      NotoSansTextView updateTime = ViewBindings.findChildViewById(rootView, id);
      if (updateTime == null) {
        break missingId;
      }

      // The user-row container is looked up the same way as its own children; each lookup starts
      // from rootView, not from the container that the view sits in.
      id = R.id.timeline_user_item;
      LinearLayout userItem = ViewBindings.findChildViewById(rootView, id);
      if (userItem == null) {
        break missingId;
      }

      id = R.id.timeline_user_message;
      TextView userMessage = ViewBindings.findChildViewById(rootView, id);
      if (userMessage == null) {
        break missingId;
      }

      id = R.id.timeline_user_name;
      NotoSansTextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.timeline_user_share_image;
      ImageView userShareImage = ViewBindings.findChildViewById(rootView, id);
      if (userShareImage == null) {
        break missingId;
      }

      id = R.id.timeline_user_share_image_layout;
      LinearLayout userShareImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (userShareImageLayout == null) {
        break missingId;
      }

      id = R.id.timeline_user_update_time;
      NotoSansTextView userUpdateTime = ViewBindings.findChildViewById(rootView, id);
      if (userUpdateTime == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned non-null; the cast throws
      // ClassCastException if the view passed to bind is not a RelativeLayout.
      return new ConferenceTimelineItemBinding((RelativeLayout) rootView, statusMessageGuideline,
          otherUserItem, statusChangeItem, otherShareImage, otherUserImage, otherUserLayout,
          otherUserLeft, otherUserMessage, otherUserShareImageLayout, statusItemImage,
          statusMessage, statusUpdateTime, updateTime, userItem, userMessage, userName,
          userShareImage, userShareImageLayout, userUpdateTime);
    }
    // getResourceName turns the numeric ID of the failed lookup into its full resource name, so
    // that, for example, a missing timeline_user_name is named in the message instead of appearing
    // as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here keeps the rule that a binding never holds a null view; callers do not need to
    // null-check the fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
