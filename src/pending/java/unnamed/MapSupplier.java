package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * A single stateless supplier whose get() returns a new, empty HashMap each time. That is why
 * typed() can share INSTANCE across key and value types despite the unchecked cast.
 */
public enum MapSupplier implements u46<Map<Object, Object>> {

    INSTANCE;

    @SuppressWarnings({"unchecked"})
    public static <K, V> u46<Map<K, V>> typed() {
        return (u46<Map<K, V>>) (u46) INSTANCE;
    }

    @Override
    public Map<Object, Object> get() {
        return new HashMap<>();
    }

}
