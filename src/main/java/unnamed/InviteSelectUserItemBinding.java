/*
 * Inflates or binds the invite_select_user_item layout and exposes its RelativeLayout root with an
 * ImageButton, a NotoSansTextView and an ImageView. Inflation goes through bind, which resolves
 * all three children by id before constructing the binding, so every instance holds three non-null
 * views. The binding keeps no other state; each inflate call builds a new view tree, while bind
 * wraps the tree it is given.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;

public final class InviteSelectUserItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final NotoSansTextView nameText;

  @NonNull
  public final ImageView userImage;

  private InviteSelectUserItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton closeButton, @NonNull NotoSansTextView nameText,
      @NonNull ImageView userImage) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.nameText = nameText;
    this.userImage = userImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InviteSelectUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InviteSelectUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The item is inflated unattached so that bind receives the item's RelativeLayout and not
    // parent; with attachToParent true it is added afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.invite_select_user_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InviteSelectUserItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Lookups run in the order close button, name, image, so if both the close button and the
    // image are missing the exception names the inviate_list_contacts_close id. A child that
    // exists but has a different type fails its cast with ClassCastException instead of reaching
    // the message below.
    missingId: {
      id = R.id.inviate_list_contacts_close;
      ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.invite_list_contacts_name;
      NotoSansTextView nameText = (NotoSansTextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.invite_select_user_image;
      ImageView userImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      return new InviteSelectUserItemBinding((RelativeLayout) rootView, closeButton, nameText,
          userImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
