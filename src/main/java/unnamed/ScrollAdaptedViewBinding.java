/*
 * View binding for the scroll_adpated_view layout: inflate() inflates it and bind() wraps the
 * RelativeLayout root and two children found by ID. The root serves as both container, returned by
 * getRoot(), and the public layout field. A missing child stops binding with a
 * NullPointerException naming the absent resource.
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
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;

public final class ScrollAdaptedViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout container;

  /**
   * Same object as container, since bind() casts the root into both.
   */
  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final ImageView roomLimitInfoBg;

  @NonNull
  public final NotoSansTextView roomLimitInfoText;

  private ScrollAdaptedViewBinding(@NonNull RelativeLayout container,
      @NonNull RelativeLayout layout, @NonNull ImageView roomLimitInfoBg,
      @NonNull NotoSansTextView roomLimitInfoText) {
    this.container = container;
    this.layout = layout;
    this.roomLimitInfoBg = roomLimitInfoBg;
    this.roomLimitInfoText = roomLimitInfoText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return container;
  }

  @NonNull
  public static ScrollAdaptedViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollAdaptedViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added to parent only when attachToParent is true, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.scroll_adpated_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollAdaptedViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The root is cast without any lookup, so a root of another type fails here with
      // ClassCastException before either child is searched.
      RelativeLayout container = (RelativeLayout) rootView;

      RelativeLayout layout = (RelativeLayout) rootView;

      id = R.id.room_limit_info_bg;
      ImageView roomLimitInfoBg = ViewBindings.findChildViewById(rootView, id);
      if (roomLimitInfoBg == null) {
        break missingId;
      }

      id = R.id.room_limit_info_text;
      NotoSansTextView roomLimitInfoText = ViewBindings.findChildViewById(rootView, id);
      if (roomLimitInfoText == null) {
        break missingId;
      }

      return new ScrollAdaptedViewBinding(container, layout, roomLimitInfoBg, roomLimitInfoText);
    }
    // Reached only through a break; id then holds the ID of whichever of the two children was not
    // found first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
