package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;

/**
 * The layout is a single NotoSansTextView, so the root is the only bound view.
 */
public final class ParticipantsSpinnerItemBinding2 implements ViewBinding {
  @NonNull2
  private final NotoSansTextView rootView;

  private ParticipantsSpinnerItemBinding2(@NonNull2 NotoSansTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull2
  public NotoSansTextView getRoot() {
    return rootView;
  }

  @NonNull2
  public static ParticipantsSpinnerItemBinding2 inflate(@NonNull2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull2
  public static ParticipantsSpinnerItemBinding2 inflate(@NonNull2 LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root by hand; parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.participants_list_control_spinner_dropdown_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull2
  public static ParticipantsSpinnerItemBinding2 bind(@NonNull2 View rootView) {
    // The explicit check reports a null root by name instead of failing later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a NotoSansTextView.
    return new ParticipantsSpinnerItemBinding2((NotoSansTextView) rootView);
  }
}
