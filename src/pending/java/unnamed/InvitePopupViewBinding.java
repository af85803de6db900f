package unnamed;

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
public final class InvitePopupViewBinding implements lu6 {
  /**
   * Holds the root ScrollView and each required child. bind either fills every field or throws, so
   * no field is ever null.
   */
  @NonNull2
  private final ScrollView rootScrollView;

  @NonNull2
  public final RelativeLayout accessCodeBackground;

  @NonNull2
  public final RelativeLayout inviteMessageCancel;

  @NonNull2
  public final RelativeLayout inviteMessageOk;

  @NonNull2
  public final LinearLayout inviteButtonLayout;

  @NonNull2
  public final PopupCardViewNew inviteCardView;

  @NonNull2
  public final NotoSansEditText inviteMessageEdit;

  @NonNull2
  public final NotoSansTextView inviteUserInfo;

  private InvitePopupViewBinding(@NonNull2 final ScrollView rootScrollView,
      @NonNull2 final RelativeLayout accessCodeBackground,
      @NonNull2 final RelativeLayout inviteMessageCancel,
      @NonNull2 final RelativeLayout inviteMessageOk,
      @NonNull2 final LinearLayout inviteButtonLayout,
      @NonNull2 final PopupCardViewNew inviteCardView,
      @NonNull2 final NotoSansEditText inviteMessageEdit,
      @NonNull2 final NotoSansTextView inviteUserInfo) {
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
  @NonNull2
  public ScrollView l() {
    return rootScrollView;
  }

  @NonNull2
  public static InvitePopupViewBinding inflate(@NonNull2 LayoutInflater inflater) {
    // No parent is given, so the view is inflated without layout params from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull2
  public static InvitePopupViewBinding inflate(@NonNull2 LayoutInflater inflater,
      @g34 ViewGroup parent, boolean attachToParent) {
    // Passing parent with false still lets the inflater build layout params from it. Attaching is
    // done by hand below. If attachToParent is true with a null parent, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.invite_popup_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull2
  public static InvitePopupViewBinding bind(@NonNull2 View rootView) {
    int id;
    // Each step stores id before the lookup, so a break reports the first missing view in this
    // order.
    missingId: {
      id = R.id.accesscode_background;
      RelativeLayout accessCodeBackground = (RelativeLayout) nu6.findView(rootView, R.id.accesscode_background);
      if (accessCodeBackground == null) {
        break missingId;
      }

      id = R.id.invite_message_cancel;
      RelativeLayout inviteMessageCancel = (RelativeLayout) nu6.findView(rootView, R.id.invite_message_cancel);
      if (inviteMessageCancel == null) {
        break missingId;
      }

      id = R.id.invite_message_ok;
      RelativeLayout inviteMessageOk = (RelativeLayout) nu6.findView(rootView, R.id.invite_message_ok);
      if (inviteMessageOk == null) {
        break missingId;
      }

      id = R.id.invite_popup_button_layout;
      LinearLayout inviteButtonLayout = (LinearLayout) nu6.findView(rootView, R.id.invite_popup_button_layout);
      if (inviteButtonLayout == null) {
        break missingId;
      }

      id = R.id.invite_popup_cardView;
      PopupCardViewNew inviteCardView = (PopupCardViewNew) nu6.findView(rootView, R.id.invite_popup_cardView);
      if (inviteCardView == null) {
        break missingId;
      }

      id = R.id.invite_popup_invite_message;
      NotoSansEditText inviteMessageEdit = (NotoSansEditText) nu6.findView(rootView, R.id.invite_popup_invite_message);
      if (inviteMessageEdit == null) {
        break missingId;
      }

      id = R.id.invite_popup_invite_user_info;
      NotoSansTextView inviteUserInfo = (NotoSansTextView) nu6.findView(rootView, R.id.invite_popup_invite_user_info);
      if (inviteUserInfo == null) {
        break missingId;
      }

      // A root that is not a ScrollView throws ClassCastException here.
      return new InvitePopupViewBinding((ScrollView) rootView, accessCodeBackground,
          inviteMessageCancel, inviteMessageOk, inviteButtonLayout, inviteCardView,
          inviteMessageEdit, inviteUserInfo);
    }
    // This runs only after a break. getResourceName gives the package:type/entry form, and it
    // throws Resources.NotFoundException for an ID it cannot resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
