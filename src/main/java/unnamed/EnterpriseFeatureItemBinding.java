/*
 * View binding for the enterprise feature item layout. inflate builds the layout and passes its
 * root to bind. bind looks up the one required text view and wraps it with the LinearLayout root,
 * or throws NullPointerException naming the missing id.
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

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;

public final class EnterpriseFeatureItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NotoSansTextView featureItem;

  private EnterpriseFeatureItemBinding(@NonNull LinearLayout rootView,
      @NonNull NotoSansTextView featureItem) {
    this.rootView = rootView;
    this.featureItem = featureItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnterpriseFeatureItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller places getRoot() in a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnterpriseFeatureItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the root afterwards, while parent is still passed so its
    // layout params apply; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.enterpise_feature_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnterpriseFeatureItemBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a missing view breaks out with id still holding the looked-up id, which the
    // code after the block turns into a resource name for the message.
    missingId: {
      id = R.id.feature_item;
      NotoSansTextView featureItem = ViewBindings.findChildViewById(rootView, id);
      if (featureItem == null) {
        break missingId;
      }

      // Casts the root, so a root view that is not a LinearLayout throws ClassCastException here.
      return new EnterpriseFeatureItemBinding((LinearLayout) rootView, featureItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
