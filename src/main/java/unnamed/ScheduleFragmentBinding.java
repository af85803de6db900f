/*
 * View binding for the schedule screen. inflate builds the layout and passes its root to bind,
 * which looks up eight required child views by id. It keeps them, together with the
 * ConstraintLayout root, in public final fields. Lookups run in a fixed order, and the first
 * missing view stops the bind with a NullPointerException naming that view's resource, so no
 * partial binding is ever returned.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.leinardi.android.speeddial.SpeedDialOverlayLayout;
import com.leinardi.android.speeddial.SpeedDialView;
import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.ui.home.view.BottomMenuView;
import com.raltetix.remotemeeting.application.ui.reservation.views.ScheduleHeaderView;
import com.raltetix.remotemeeting.application.ui.reservation.views.ScheduleWeekView;
import com.raltetix.remotemeeting.application.ui.reservation.views.weekView.WeekView;
import com.raltetix.remotemeeting.application.ui.views.HeaderView;

public final class ScheduleFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SpeedDialView floatingButton;

  @NonNull
  public final FrameLayout childLayout;

  @NonNull
  public final BottomMenuView bottomMenuView;

  @NonNull
  public final HeaderView header;

  @NonNull
  public final ScheduleHeaderView scheduleHeaderView;

  @NonNull
  public final SpeedDialOverlayLayout overlayLayout;

  @NonNull
  public final ScheduleWeekView scheduleWeekView;

  /**
   * Found under the id weekView, which differs from scheduleWeekView's schedule_week_view; both
   * views must be present.
   */
  @NonNull
  public final WeekView weekView;

  private ScheduleFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull SpeedDialView floatingButton, @NonNull FrameLayout childLayout,
      @NonNull BottomMenuView bottomMenuView, @NonNull HeaderView header,
      @NonNull ScheduleHeaderView scheduleHeaderView,
      @NonNull SpeedDialOverlayLayout overlayLayout,
      @NonNull ScheduleWeekView scheduleWeekView, @NonNull WeekView weekView) {
    this.rootView = rootView;
    this.floatingButton = floatingButton;
    this.childLayout = childLayout;
    this.bottomMenuView = bottomMenuView;
    this.header = header;
    this.scheduleHeaderView = scheduleHeaderView;
    this.overlayLayout = overlayLayout;
    this.scheduleWeekView = scheduleWeekView;
    this.weekView = weekView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduleFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; attaching happens through addView below, so
    // a true flag needs a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.schedule_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduleFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, so a break leaves id naming the view that was not
    // found, for the message after the block.
    missingId: {
      // findChildViewById searches the root's children and their descendants, so nested views are
      // found too.
      id = R.id.floating_button;
      SpeedDialView floatingButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingButton == null) {
        break missingId;
      }

      id = R.id.reservation_schedule_child_layout;
      FrameLayout childLayout = ViewBindings.findChildViewById(rootView, id);
      if (childLayout == null) {
        break missingId;
      }

      id = R.id.schedule_bottom_menu_view;
      BottomMenuView bottomMenuView = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenuView == null) {
        break missingId;
      }

      id = R.id.schedule_header;
      HeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.schedule_header_view;
      ScheduleHeaderView scheduleHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (scheduleHeaderView == null) {
        break missingId;
      }

      id = R.id.schedule_overlay;
      SpeedDialOverlayLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      id = R.id.schedule_week_view;
      ScheduleWeekView scheduleWeekView = ViewBindings.findChildViewById(rootView, id);
      if (scheduleWeekView == null) {
        break missingId;
      }

      id = R.id.weekView;
      WeekView weekView = ViewBindings.findChildViewById(rootView, id);
      if (weekView == null) {
        break missingId;
      }

      // Casts the root, so a layout whose root is not a ConstraintLayout throws ClassCastException
      // even when all eight views exist.
      return new ScheduleFragmentBinding((ConstraintLayout) rootView, floatingButton, childLayout,
          bottomMenuView, header, scheduleHeaderView, overlayLayout, scheduleWeekView, weekView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
