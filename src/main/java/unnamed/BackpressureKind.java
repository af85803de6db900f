/*
 * Declares six constants naming kinds of backpressure handling, with no behaviour.
 */
package unnamed;

public enum BackpressureKind {
    PASS_THROUGH, FULL, SPECIAL, UNBOUNDED_IN, ERROR, NONE;
}
