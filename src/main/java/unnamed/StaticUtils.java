/*
 * Class that cannot be instantiated: the private constructor blocks creation, and the class
 * declares no members.
 */
package unnamed;

public final class StaticUtils {
  private StaticUtils() {

  }
}
