/*
 * Dependency lookup keyed by Qualified. Implementers supply the single, set and deferred
 * providers, and the default methods build on them; each ...ByClass form wraps the class with
 * Qualified.unqualified before delegating.
 */
package unnamed;

import com.google.firebase.inject.Provider;

import com.google.firebase.inject.Deferred;

import com.google.firebase.components.Qualified;

import java.util.Set;

public interface ComponentContainer {
    default <T> T get(Qualified<T> key) {
        Provider<T> c = getProviderOf(key);
        // With no provider the lookup returns null instead of throwing; otherwise the provider's
        // get() runs on every call.
        if (c == null) {
            return null;
        }
        return c.get();
    }

    <T> Provider<Set<T>> getAllProviders(Qualified<T> key);

    <T> Provider<T> getProviderOf(Qualified<T> key);

    <T> Deferred<T> getDeferred(Qualified<T> key);

    default <T> T getByClass(Class<T> clazz) {
        return get(Qualified.unqualified(clazz));
    }

    default <T> Set<T> getAll(Qualified<T> key) {
        // The set is resolved at once through the provider's get(), not deferred.
        return getAllProviders(key).get();
    }

    default <T> Provider<T> getProviderByClass(Class<T> anInterface) {
        return getProviderOf(Qualified.unqualified(anInterface));
    }

    default <T> Provider<Set<T>> getAllProvidersByClass(Class<T> anInterface) {
        return getAllProviders(Qualified.unqualified(anInterface));
    }

    default <T> Set<T> getAllByClass(Class<T> anInterface) {
        return getAll(Qualified.unqualified(anInterface));
    }

    default <T> Deferred<T> getDeferredByClass(Class<T> anInterface) {
        return getDeferred(Qualified.unqualified(anInterface));
    }
}
