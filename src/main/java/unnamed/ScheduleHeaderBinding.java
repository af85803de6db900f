/*
 * View binding for the schedule header layout: inflate() inflates R.layout.schedule_header_layout
 * and passes the root to bind(), which finds eight child views by ID and stores them with the root
 * in final fields. The public fields let callers reach the month navigation buttons, the header
 * texts and the right-hand button directly. bind() needs a root that is a ConstraintLayout
 * containing every child; a missing child ends in a NullPointerException naming its resource.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.NotoSansTextView;

public final class ScheduleHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView rightButtonImage;

  @NonNull
  public final NotoSansTextView rightButtonText;

  @NonNull
  public final RelativeLayout rightImageStringButton;

  @NonNull
  public final NotoSansTextView timeDifferent;

  @NonNull
  public final NotoSansTextView todayButton;

  @NonNull
  public final NotoSansTextView yearMonth;

  @NonNull
  public final AppCompatImageView nextMonthButton;

  @NonNull
  public final AppCompatImageView prevMonthButton;

  private ScheduleHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView rightButtonImage,
      @NonNull NotoSansTextView rightButtonText, @NonNull RelativeLayout rightImageStringButton,
      @NonNull NotoSansTextView timeDifferent, @NonNull NotoSansTextView todayButton,
      @NonNull NotoSansTextView yearMonth, @NonNull AppCompatImageView nextMonthButton,
      @NonNull AppCompatImageView prevMonthButton) {
    this.rootView = rootView;
    this.rightButtonImage = rightButtonImage;
    this.rightButtonText = rightButtonText;
    this.rightImageStringButton = rightImageStringButton;
    this.timeDifferent = timeDifferent;
    this.todayButton = todayButton;
    this.yearMonth = yearMonth;
    this.nextMonthButton = nextMonthButton;
    this.prevMonthButton = prevMonthButton;
  }

  /**
   * Returns the inflated root, which is also the view bind() searched for the children.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduleHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduleHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so layout params still come from parent, then adds the view only
    // when asked; attachToParent true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.schedule_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduleHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups run in a fixed order and stop at the first null, so later views are never searched
    // and the error names only one missing ID even when several are absent.
    missingId: {
      id = R.id.schedule_header_right_button_image;
      AppCompatImageView rightButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (rightButtonImage == null) {
        break missingId;
      }

      id = R.id.schedule_header_right_button_text;
      NotoSansTextView rightButtonText = ViewBindings.findChildViewById(rootView, id);
      if (rightButtonText == null) {
        break missingId;
      }

      id = R.id.schedule_header_right_image_string_button;
      RelativeLayout rightImageStringButton = ViewBindings.findChildViewById(rootView, id);
      if (rightImageStringButton == null) {
        break missingId;
      }

      id = R.id.schedule_header_time_different;
      NotoSansTextView timeDifferent = ViewBindings.findChildViewById(rootView, id);
      if (timeDifferent == null) {
        break missingId;
      }

      id = R.id.schedule_header_today_button;
      NotoSansTextView todayButton = ViewBindings.findChildViewById(rootView, id);
      if (todayButton == null) {
        break missingId;
      }

      id = R.id.schedule_header_year_month;
      NotoSansTextView yearMonth = ViewBindings.findChildViewById(rootView, id);
      if (yearMonth == null) {
        break missingId;
      }

      id = R.id.schedule_next_month_button;
      AppCompatImageView nextMonthButton = ViewBindings.findChildViewById(rootView, id);
      if (nextMonthButton == null) {
        break missingId;
      }

      id = R.id.schedule_prev_month_button;
      AppCompatImageView prevMonthButton = ViewBindings.findChildViewById(rootView, id);
      if (prevMonthButton == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ScheduleHeaderBinding((ConstraintLayout) rootView, rightButtonImage,
          rightButtonText, rightImageStringButton, timeDifferent, todayButton, yearMonth,
          nextMonthButton, prevMonthButton);
    }
    // Turns the numeric ID into its resource name in the form package:id/name, so the exception
    // says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
