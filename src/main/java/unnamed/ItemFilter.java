/*
 * Single-method predicate deciding whether a given Item is accepted.
 */
package unnamed;

public interface ItemFilter {
    boolean accept(Item item);
}
