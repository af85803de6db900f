/*
 * View binding for a room-lock card layout that wraps a RelativeLayout root and one required
 * ImageView. inflate feeds into bind, which either builds the binding or throws a
 * NullPointerException naming the image's resource ID when the image is absent.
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

import com.raltetix.remotemeeting.application.R;

/**
 * A view binding for the cardview_room_lock_layout layout file.
 */
public final class RoomLockCardViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ImageView lockImage;

  private RoomLockCardViewBinding(@NonNull final RelativeLayout rootLayout,
      @NonNull final ImageView lockImage) {
    this.rootLayout = rootLayout;
    this.lockImage = lockImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static RoomLockCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomLockCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, and it must be non-null when attachToParent is true
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.cardview_room_lock_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomLockCardViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.box_card_lock_image;
      ImageView lockImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.box_card_lock_image);
      if (lockImage == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws ClassCastException if the layout's root has a
      // different type.
      return new RoomLockCardViewBinding((RelativeLayout) rootView, lockImage);
    }
    // getResourceName turns the numeric ID into a readable package:type/name string for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
