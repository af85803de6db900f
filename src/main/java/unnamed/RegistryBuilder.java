package unnamed;

import net.jcip.annotations.NotThreadSafe;
import org.apache.http.config.Registry;
import org.apache.http.util.Args;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Auxiliary builder class for the {@link String} to {@code I}
 * instances registry.
 *
 *
 * @param <I> Item type
 */
@NotThreadSafe
public final class RegistryBuilder<I> {

    /**
     * Keys are stored lowercased, so a later put with the same ID in any case replaces the earlier
     * item.
     */
    private final Map<String, I> items;

    RegistryBuilder() {
        this.items = new HashMap<String, I>();
    }

    public RegistryBuilder<I> put(final String id, final I item) {
        Args.notEmpty(id, "ID");
        Args.notNull(item, "Item");
        // Locale.US keeps the lowercasing independent of the device locale, so lookups stay
        // case-insensitive.
        items.put(id.toLowerCase(Locale.US), item);
        return this;
    }

    public static <I> RegistryBuilder<I> builder() {
        return new RegistryBuilder<>();
    }

    public Registry<I> build() {
        // Registry's constructor is package-private: the library's own builder makes it.
        org.apache.http.config.RegistryBuilder<I> builder = org.apache.http.config.RegistryBuilder.create();
        for (Map.Entry<String, I> entry : items.entrySet()) {
            builder.register(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    @Override
    public String toString() {
        return items.toString();
    }

}
