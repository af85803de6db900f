package unnamed;

import java.util.List;

/**
 * Exposes keyframes keyed by K, a value typed over K and A, and a flag for whether data is
 * present.
 */
public interface KeyedContainer<K, A> {
    List<v33<K>> getKeyframes();
    mm<K, A> getValue();
    boolean hasData();
}
