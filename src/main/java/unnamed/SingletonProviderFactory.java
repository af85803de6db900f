/*
 * Hands out one shared factory, created lazily through the holder class, whose get supplies the
 * ConfigValue from ApiModule.
 */
package unnamed;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class SingletonProviderFactory implements Factory<ConfigValue>
{
    private static final class InstanceHolder {
        private static final SingletonProviderFactory INSTANCE = new SingletonProviderFactory();
    }

    public static SingletonProviderFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static ConfigValue provideNonNull() {
        // Throws with this message if ApiModule returns null, so get never returns null.
        return Preconditions.checkNotNull(ApiModule.provideConfigValue(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ConfigValue get() {
        return provideNonNull();
    }
}
