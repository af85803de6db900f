/*
 * View binding for an invite popup layout. It inflates the layout, looks up seven required child
 * views by ID and keeps them in public final fields beside the ScrollView root. inflate delegates
 * to bind, which checks the views one at a time and stops at the first absent one. That view's ID
 * becomes a resource name in a NullPointerException message. Callers reach the views through the
 * fields and the root through getRoot.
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
import android.widget.ScrollView;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.NotoSansEditText;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;
import com.raltetix.remotemeeting.application.ui.views.PopupCardViewNew;

/**
 * A view binding for the invite_popup_view layout file.
 */
public final class InvitePopupViewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootScrollView;

  @NonNull
  public final RelativeLayout accessCodeBackground;

  @NonNull
  public final RelativeLayout inviteMessageCancel;

  @NonNull
  public final RelativeLayout inviteMessageOk;

  @NonNull
  public final LinearLayout inviteButtonLayout;

  @NonNull
  public final PopupCardViewNew inviteCardView;

  @NonNull
  public final NotoSansEditText inviteMessageEdit;

  @NonNull
  public final NotoSansTextView inviteUserInfo;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null.
   */
  private InvitePopupViewBinding(@NonNull final ScrollView rootScrollView,
      @NonNull final RelativeLayout accessCodeBackground,
      @NonNull final RelativeLayout inviteMessageCancel,
      @NonNull final RelativeLayout inviteMessageOk,
      @NonNull final LinearLayout inviteButtonLayout,
      @NonNull final PopupCardViewNew inviteCardView,
      @NonNull final NotoSansEditText inviteMessageEdit,
      @NonNull final NotoSansTextView inviteUserInfo) {
    this.rootScrollView = rootScrollView;
    this.accessCodeBackground = accessCodeBackground;
    this.inviteMessageCancel = inviteMessageCancel;
    this.inviteMessageOk = inviteMessageOk;
    this.inviteButtonLayout = inviteButtonLayout;
    this.inviteCardView = inviteCardView;
    this.inviteMessageEdit = inviteMessageEdit;
    this.inviteUserInfo = inviteUserInfo;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootScrollView;
  }

  @NonNull
  public static InvitePopupViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params get no container to resolve against and the
    // view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InvitePopupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed to the inflater as false and the view is added afterwards, so
    // parent still supplies layout params. parent must be non-null whenever attachToParent is
    // true, or addView throws.
    View root = inflater.inflate(R.layout.invite_popup_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InvitePopupViewBinding bind(@NonNull View rootView) {
    // id holds the ID currently being looked up, so after a break it names the view that was not
    // found.
    int id;
    // Each break leaves the labelled block, skips the constructor call and goes straight to the
    // error path below. Lookups run in field order, so when several views are absent only the
    // first one checked is reported.
    missingId: {
      id = R.id.accesscode_background;
      RelativeLayout accessCodeBackground = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.accesscode_background);
      if (accessCodeBackground == null) {
        break missingId;
      }

      id = R.id.invite_message_cancel;
      RelativeLayout inviteMessageCancel = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.invite_message_cancel);
      if (inviteMessageCancel == null) {
        break missingId;
      }

      id = R.id.invite_message_ok;
      RelativeLayout inviteMessageOk = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.invite_message_ok);
      if (inviteMessageOk == null) {
        break missingId;
      }

      id = R.id.invite_popup_button_layout;
      LinearLayout inviteButtonLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.invite_popup_button_layout);
      if (inviteButtonLayout == null) {
        break missingId;
      }

      id = R.id.invite_popup_cardView;
      PopupCardViewNew inviteCardView = (PopupCardViewNew) ViewBindings.findChildViewById(rootView, R.id.invite_popup_cardView);
      if (inviteCardView == null) {
        break missingId;
      }

      id = R.id.invite_popup_invite_message;
      NotoSansEditText inviteMessageEdit = (NotoSansEditText) ViewBindings.findChildViewById(rootView, R.id.invite_popup_invite_message);
      if (inviteMessageEdit == null) {
        break missingId;
      }

      id = R.id.invite_popup_invite_user_info;
      NotoSansTextView inviteUserInfo = (NotoSansTextView) ViewBindings.findChildViewById(rootView, R.id.invite_popup_invite_user_info);
      if (inviteUserInfo == null) {
        break missingId;
      }

      // The root itself is cast to ScrollView. A layout with a different root type therefore fails
      // here with ClassCastException rather than the missing-view error.
      return new InvitePopupViewBinding((ScrollView) rootView, accessCodeBackground,
          inviteMessageCancel, inviteMessageOk, inviteButtonLayout, inviteCardView,
          inviteMessageEdit, inviteUserInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
