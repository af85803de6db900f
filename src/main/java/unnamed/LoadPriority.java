/*
 * Four priority levels, declared from IMMEDIATE down to LOW.
 */
package unnamed;

public enum LoadPriority {
    IMMEDIATE, HIGH, NORMAL, LOW
}
