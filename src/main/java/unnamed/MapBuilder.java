/*
 * Collects entries through chained put and putAll into a LinkedHashMap presized for the expected
 * count, keeping insertion order. build() returns the shared empty map when nothing was added,
 * otherwise a read-only view of the builder's own map, so later puts show through it.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;
import dagger.internal.DaggerCollections;

public final class MapBuilder<X, Y> {
  private final Map<X, Y> map;

  private MapBuilder(int size) {
    this.map = DaggerCollections.newLinkedHashMapWithExpectedSize(size);
  }

  public Map<X, Y> build() {
    if (map.isEmpty()) {
      return Collections.emptyMap();
    }
    return Collections.unmodifiableMap(map);
  }

  public static <X, Y> MapBuilder<X, Y> newMapBuilder(int size) {
    return new MapBuilder<>(size);
  }

  /**
   * A repeated key replaces the earlier value.
   */
  public MapBuilder<X, Y> put(X key, Y value) {
    this.map.put(key, value);
    return this;
  }

  public MapBuilder<X, Y> putAll(Map<X, Y> map) {
    this.map.putAll(map);
    return this;
  }
}
