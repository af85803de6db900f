/*
 * Casts the given object to an Android PopupMenu and returns its drag-to-open touch listener; any
 * other type throws ClassCastException.
 */
package unnamed;

import android.view.View;
import android.widget.PopupMenu;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class PopupMenuUtils {
  private PopupMenuUtils() {
  }

  @Nullable
  public static View.OnTouchListener getDragToOpenListener2(@NonNull Object popupMenu) {
    return ((PopupMenu) popupMenu).getDragToOpenListener();
  }
}
