package unnamed;

import java.util.Set;

public interface ComponentContainer {
    /**
     * Returns null when no provider is registered for the key, rather than throwing.
     */
    default <T> T get(ComponentKey<T> key) {
        Provider3<T> c = getProviderOf(key);
        if (c == null) {
            return null;
        }
        return c.get();
    }

    <T> Provider3<Set<T>> getAllProviders(ComponentKey<T> key);

    <T> Provider3<T> getProviderOf(ComponentKey<T> key);

    <T> Deferred<T> getDeferred(ComponentKey<T> key);

    default <T> T getByClass(Class<T> clazz) {
        return get(ComponentKey.unqualified(clazz));
    }

    /**
     * Assumes getAllProviders never returns null for a key.
     */
    default <T> Set<T> getAll(ComponentKey<T> key) {
        return getAllProviders(key).get();
    }

    /**
     * The ByClass variants all look up the unqualified key for the class.
     */
    default <T> Provider3<T> getProviderByClass(Class<T> anInterface) {
        return getProviderOf(ComponentKey.unqualified(anInterface));
    }

    default <T> Provider3<Set<T>> getAllProvidersByClass(Class<T> anInterface) {
        return getAllProviders(ComponentKey.unqualified(anInterface));
    }

    default <T> Set<T> getAllByClass(Class<T> anInterface) {
        return getAll(ComponentKey.unqualified(anInterface));
    }

    default <T> Deferred<T> getDeferredByClass(Class<T> anInterface) {
        return getDeferred(ComponentKey.unqualified(anInterface));
    }
}
