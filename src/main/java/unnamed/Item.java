package unnamed;

/**
 * An entry that an {@link ItemFilter} accepts or rejects.
 */
public interface Item {
}
