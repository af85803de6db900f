/*
 * Binds the box_channel_card layout to typed fields: inflate builds the view tree and hands its
 * root to bind, which looks up seven child views by resource ID and wraps them with the CardView
 * root in an immutable holder. Callers that already have an inflated view can call bind directly.
 * Lookups run in a fixed order, and the first absent view aborts binding with a
 * NullPointerException naming that view's ID. A returned instance therefore always has every field
 * non-null.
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
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;

public final class BoxChannelCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final NotoSansTextView attendeeText;

  @NonNull
  public final NotoSansTextView conferenceTimeText;

  @NonNull
  public final RelativeLayout detailItemLayout;

  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final ImageView lockImage;

  @NonNull
  public final NotoSansTextView numberText;

  @NonNull
  public final NotoSansTextView titleText;

  private BoxChannelCardBinding(@NonNull CardView rootView,
      @NonNull NotoSansTextView attendeeText, @NonNull NotoSansTextView conferenceTimeText,
      @NonNull RelativeLayout detailItemLayout, @NonNull RelativeLayout itemLayout,
      @NonNull ImageView lockImage, @NonNull NotoSansTextView numberText,
      @NonNull NotoSansTextView titleText) {
    this.rootView = rootView;
    this.attendeeText = attendeeText;
    this.conferenceTimeText = conferenceTimeText;
    this.detailItemLayout = detailItemLayout;
    this.itemLayout = itemLayout;
    this.lockImage = lockImage;
    this.numberText = numberText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BoxChannelCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoxChannelCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attachment is
    // always false here and done below by hand, because inflating with attachment would return the
    // parent rather than the card root that bind needs. attachToParent true therefore requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.box_channel_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoxChannelCardBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching. A break out of this labeled block leaves
    // id naming the missing view, and reaching the end of the block means every lookup succeeded.
    missingId: {
      id = R.id.box_card_attendee;
      NotoSansTextView attendeeText = (NotoSansTextView) ViewBindings.findChildViewById(rootView, id);
      if (attendeeText == null) {
        break missingId;
      }

      id = R.id.box_card_conference_time;
      NotoSansTextView conferenceTimeText = (NotoSansTextView) ViewBindings.findChildViewById(rootView, id);
      if (conferenceTimeText == null) {
        break missingId;
      }

      id = R.id.box_card_detail_item;
      RelativeLayout detailItemLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (detailItemLayout == null) {
        break missingId;
      }

      id = R.id.box_card_item;
      RelativeLayout itemLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.box_card_lock;
      ImageView lockImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (lockImage == null) {
        break missingId;
      }

      id = R.id.box_card_number;
      NotoSansTextView numberText = (NotoSansTextView) ViewBindings.findChildViewById(rootView, id);
      if (numberText == null) {
        break missingId;
      }

      id = R.id.box_card_title;
      NotoSansTextView titleText = (NotoSansTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // rootView must itself be a CardView, otherwise this cast throws ClassCastException.
      return new BoxChannelCardBinding((CardView) rootView, attendeeText, conferenceTimeText,
          detailItemLayout, itemLayout, lockImage, numberText, titleText);
    }
    // Turns the failed ID into its resource name for the message; for example, a missing lock view
    // reports the resource name of R.id.box_card_lock.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
