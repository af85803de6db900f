/*
 * Enum singleton Supplier that returns a new empty HashMap on each get; typed() hands back that
 * one instance cast to any key and value types.
 */
package unnamed;

import io.reactivex.rxjava3.functions.Supplier;

import java.util.HashMap;
import java.util.Map;

public enum MapSupplier implements Supplier<Map<Object, Object>> {

    INSTANCE;

    @SuppressWarnings({"unchecked"})
    public static <K, V> Supplier<Map<K, V>> typed() {
        return (Supplier<Map<K, V>>) (Supplier) INSTANCE;
    }

    @Override
    public Map<Object, Object> get() {
        return new HashMap<>();
    }

}
