/*
 * Checked exception with no fields or constructors of its own.
 */
package unnamed;

public final class ApiException2 extends Exception {
}
