package unnamed;

/**
 * Every factory user shares one factory, but each get() calls ApiModule.provideConfigValue()
 * again.
 */
public final class SingletonProviderFactory implements er1<ConfigValue>
{
    /**
     * The holder class is loaded on the first create(), which builds the instance lazily without
     * locking.
     */
    private static final class InstanceHolder {
        private static final SingletonProviderFactory INSTANCE = new SingletonProviderFactory();
    }

    public static SingletonProviderFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static ConfigValue provideNonNull() {
        return wm4.c(ApiModule.provideConfigValue(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ConfigValue get() {
        return provideNonNull();
    }
}
