package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import com.google.android.material.expandable.ExpandableWidget;

/**
 * Helper class to take care of state restoring and propagating for the expandable extensions
 */
public final class ExpandableStateHelper {

  @NonNull
  private final View view;
  private boolean expanded = false;
  @IdRes
  private int expandedComponentIdHint = 0;

  public ExpandableStateHelper(ExpandableWidget expandable) {
    // The expandable must itself be a View, or this cast throws ClassCastException.
    this.view = (View) expandable;
  }

  private void notifyCoordinator() {
    ViewParent parent = view.getParent();
    // Only a CoordinatorLayout parent is notified. With any other parent the change stays local.
    if (parent instanceof CoordinatorLayout) {
      ((CoordinatorLayout) parent).dispatchDependentViewsChanged(view);
    }
  }

  /**
   * Restores the internal state of the helper from a bundle
   *
   * @param state bundle with the state
   */
  public void onRestoreInstanceState(@NonNull Bundle state) {
    // These keys must match onSaveInstanceState. Missing keys restore a collapsed state and a hint
    // of 0.
    expanded = state.getBoolean("expanded", false);
    expandedComponentIdHint = state.getInt("expandedComponentIdHint", 0);
    // Only an expanded restore notifies the coordinator, because collapsed is already the default.
    if (expanded) {
      notifyCoordinator();
    }
  }

  /**
   * Saves the current internal state of the helper to a bundle
   *
   * @return the bundle with the state
   */
  @NonNull
  public Bundle onSaveInstanceState() {
    Bundle state = new Bundle();
    state.putBoolean("expanded", expanded);
    state.putInt("expandedComponentIdHint", expandedComponentIdHint);
    return state;
  }

  /**
   * Sets the expanded state of the helper and notifies the coordinator
   *
   * @param expanded expanded state
   * @return true if the state changed, false otherwise
   */
  public boolean setExpanded(boolean expanded) {
    // Setting the current value again returns false and does not notify.
    if (this.expanded != expanded) {
      this.expanded = expanded;
      notifyCoordinator();
      return true;
    }
    return false;
  }

  /**
   * Gets the expandedComponentIdHint variable
   *
   * @return the expandedComponentIdHint
   */
  @IdRes
  public int getExpandedComponentIdHint() {
    return expandedComponentIdHint;
  }

  /**
   * Is the view expanded?
   *
   * @return expanded state
   */
  public boolean isExpanded() {
    return expanded;
  }

  /**
   * Sets the hint for the id of the component that can be used to expand the view
   *
   * @param expandedComponentIdHint hint
   */
  public void setExpandedComponentIdHint(@IdRes int expandedComponentIdHint) {
    this.expandedComponentIdHint = expandedComponentIdHint;
  }
}
