/*
 * Wraps a dropdown item layout whose root is itself a NotoSansTextView, so there are no child
 * views to look up. inflate builds the layout and passes its root to bind, which only checks and
 * casts it.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;

public final class ParticipantsListControlSpinnerDropdownItemBinding implements ViewBinding {
  @NonNull
  private final NotoSansTextView rootView;

  private ParticipantsListControlSpinnerDropdownItemBinding(@NonNull NotoSansTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public NotoSansTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ParticipantsListControlSpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParticipantsListControlSpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.participants_list_control_spinner_dropdown_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParticipantsListControlSpinnerDropdownItemBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so a null root is rejected here with a
    // NullPointerException naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a NotoSansTextView; any other view type makes this cast throw.
    return new ParticipantsListControlSpinnerDropdownItemBinding((NotoSansTextView) rootView);
  }
}
