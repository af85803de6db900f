/*
 * Inflates or binds the cardview_room_lock_password_layout resource and exposes its
 * ConstraintLayout root, one ImageView and one NotoSansTextView as final fields. Both inflate
 * overloads end in bind, which looks the two children up by id once and passes them to the private
 * constructor, so callers read the fields instead of searching the tree again. A binding object
 * exists only when every required view was found.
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

import androidx.constraintlayout.widget.ConstraintLayout;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;

public final class CardviewRoomLockPasswordLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy; kept private and returned by getRoot, so callers receive it
   * typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView lockPasswordImage;

  @NonNull
  public final NotoSansTextView lockPasswordMessage;

  private CardviewRoomLockPasswordLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView lockPasswordImage, @NonNull NotoSansTextView lockPasswordMessage) {
    this.rootView = rootView;
    this.lockPasswordImage = lockPasswordImage;
    this.lockPasswordMessage = lockPasswordMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewRoomLockPasswordLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewRoomLockPasswordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout parameters without attaching, so the returned view
    // is the layout's own root rather than parent, and bind casts and searches that root.
    // Attaching happens separately below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.cardview_room_lock_password_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewRoomLockPasswordLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.lock_password_image;
      ImageView lockPasswordImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (lockPasswordImage == null) {
        break missingId;
      }

      id = R.id.lock_password_message;
      NotoSansTextView lockPasswordMessage =
          (NotoSansTextView) ViewBindings.findChildViewById(rootView, id);
      if (lockPasswordMessage == null) {
        break missingId;
      }

      return new CardviewRoomLockPasswordLayoutBinding((ConstraintLayout) rootView,
          lockPasswordImage, lockPasswordMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
