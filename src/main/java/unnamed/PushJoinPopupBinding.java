/*
 * Holds typed references to the views of the push join popup layout, so callers reach them without
 * doing their own lookups. Both inflate methods inflate that layout and pass the root to bind.
 * bind looks up each required child by id in turn and builds the binding only when all eight are
 * found. If one is missing, it throws a NullPointerException naming the first missing resource, so
 * a layout edit that drops or renames one of these ids fails at bind time.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;
import com.raltetix.remotemeeting.application.ui.views.PopupCardView;

public final class PushJoinPopupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout popupButtonLayout;

  @NonNull
  public final NotoSansTextView popupButtonText1;

  @NonNull
  public final LinearLayout popupLayout;

  @NonNull
  public final RelativeLayout pushJoinPopupCancel;

  @NonNull
  public final PopupCardView pushJoinPopupCardView;

  @NonNull
  public final RelativeLayout pushJoinPopupOk;

  @NonNull
  public final NotoSansTextView pushJoinPopupText;

  @NonNull
  public final NotoSansTextView pushRightString;

  private PushJoinPopupBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout popupButtonLayout, @NonNull NotoSansTextView popupButtonText1,
      @NonNull LinearLayout popupLayout, @NonNull RelativeLayout pushJoinPopupCancel,
      @NonNull PopupCardView pushJoinPopupCardView, @NonNull RelativeLayout pushJoinPopupOk,
      @NonNull NotoSansTextView pushJoinPopupText, @NonNull NotoSansTextView pushRightString) {
    this.rootView = rootView;
    this.popupButtonLayout = popupButtonLayout;
    this.popupButtonText1 = popupButtonText1;
    this.popupLayout = popupLayout;
    this.pushJoinPopupCancel = pushJoinPopupCancel;
    this.pushJoinPopupCardView = pushJoinPopupCardView;
    this.pushJoinPopupOk = pushJoinPopupOk;
    this.pushJoinPopupText = pushJoinPopupText;
    this.pushRightString = pushRightString;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PushJoinPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to resolve the root's layout parameters against, so
    // layout_ attributes on the root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PushJoinPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view itself afterwards. That way bind receives the
    // layout root rather than the parent, which inflate returns when it attaches.
    View root = inflater.inflate(R.layout.push_join_popup_view, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PushJoinPopupBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when one fails it still holds the id to report.
    int id;
    // Any failed lookup breaks out of this labelled block to the error path below; reaching the
    // return inside it means every view was found.
    missingId: {
      id = R.id.popup_button_layout;
      // Lookups run in this order, so when several views are missing only the first in this
      // sequence is reported.
      LinearLayout popupButtonLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (popupButtonLayout == null) {
        break missingId;
      }

      id = R.id.popup_button_text1;
      NotoSansTextView popupButtonText1 = (NotoSansTextView) ViewBindings.findChildViewById(rootView, id);
      if (popupButtonText1 == null) {
        break missingId;
      }

      id = R.id.popup_layout;
      LinearLayout popupLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (popupLayout == null) {
        break missingId;
      }

      id = R.id.push_join_popup_cancel;
      RelativeLayout pushJoinPopupCancel = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (pushJoinPopupCancel == null) {
        break missingId;
      }

      id = R.id.push_join_popup_cardView;
      PopupCardView pushJoinPopupCardView = (PopupCardView) ViewBindings.findChildViewById(rootView, id);
      if (pushJoinPopupCardView == null) {
        break missingId;
      }

      id = R.id.push_join_popup_ok;
      RelativeLayout pushJoinPopupOk = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (pushJoinPopupOk == null) {
        break missingId;
      }

      id = R.id.push_join_popup_text;
      NotoSansTextView pushJoinPopupText = (NotoSansTextView) ViewBindings.findChildViewById(rootView, id);
      if (pushJoinPopupText == null) {
        break missingId;
      }

      id = R.id.push_right_string;
      NotoSansTextView pushRightString = (NotoSansTextView) ViewBindings.findChildViewById(rootView, id);
      if (pushRightString == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout, or this cast throws ClassCastException.
      return new PushJoinPopupBinding((RelativeLayout) rootView, popupButtonLayout,
          popupButtonText1, popupLayout, pushJoinPopupCancel, pushJoinPopupCardView,
          pushJoinPopupOk, pushJoinPopupText, pushRightString);
    }
    // Turns the numeric id into its resource name, of the form package:id/entry, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
