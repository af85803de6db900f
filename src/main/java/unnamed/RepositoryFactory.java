/*
 * Supplies a MinutesManager by taking a ConferenceComponentHolder from the injected provider and
 * asking AdminComponentAccessors for that holder's manager. Each get call repeats the lookup and
 * caches nothing.
 */
package unnamed;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class RepositoryFactory implements Factory<MinutesManager> {
    private final Provider<ConferenceComponentHolder> sourceProvider;

    public RepositoryFactory(Provider<ConferenceComponentHolder> source) {
        this.sourceProvider = source;
    }

    public static RepositoryFactory create(Provider<ConferenceComponentHolder> source) {
        return new RepositoryFactory(source);
    }

    public static MinutesManager provideInstance(ConferenceComponentHolder source) {
        // A null result throws here instead of reaching the caller.
        return Preconditions.checkNotNullFromProvides(AdminComponentAccessors.INSTANCE.getMinutesManager(source));
    }

    @Override
    public MinutesManager get() {
        return provideInstance(this.sourceProvider.get());
    }
}
