/*
 * Checked IOException subtype with an optional message and no added state or behavior.
 */
package unnamed;

import java.io.IOException;

public final class IoFailureException
    extends IOException {
  private static final long serialVersionUID = 626520434326660627L;

  public IoFailureException() {
  }

  public IoFailureException(String string) {
    super(string);
  }
}
