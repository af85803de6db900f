/*
 * Builds the UserReactionChannel: get pulls a ConferenceComponentHolder from the injected provider
 * and hands it to provideInstance, which asks AdminComponentAccessors for the reaction manager.
 */
package unnamed;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class ProviderFactory implements Factory<UserReactionChannel> {
    private final Provider<ConferenceComponentHolder> provider;

    public ProviderFactory(Provider<ConferenceComponentHolder> provider) {
        this.provider = provider;
    }

    @Override
    public UserReactionChannel get() {
        // A new holder lookup happens on every get call.
        return provideInstance(provider.get());
    }

    public static ProviderFactory create(Provider<ConferenceComponentHolder> provider) {
        return new ProviderFactory(provider);
    }

    public static UserReactionChannel provideInstance(ConferenceComponentHolder conferenceCompHolder) {
        // A null result becomes a NullPointerException instead of being returned.
        return Preconditions.checkNotNullFromProvides(AdminComponentAccessors.INSTANCE.getReactionManager(conferenceCompHolder));
    }
}
