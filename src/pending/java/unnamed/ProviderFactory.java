package unnamed;

@FactoryScope
public final class ProviderFactory implements DaggerFactory<UserReactionChannel> {
    private final Provider2<ConferenceComponentHolder> provider;

    public ProviderFactory(Provider2<ConferenceComponentHolder> provider) {
        this.provider = provider;
    }

    @Override
    public UserReactionChannel get() {
        return provideInstance(provider.get());
    }

    public static ProviderFactory create(Provider2<ConferenceComponentHolder> provider) {
        return new ProviderFactory(provider);
    }

    /**
     * Nothing is cached here. Each get() fetches a fresh holder and asks the accessor again.
     */
    public static UserReactionChannel provideInstance(ConferenceComponentHolder conferenceCompHolder) {
        return ProvisionChecks.checkProvided(AdminComponentAccessors.INSTANCE.getReactionManager(conferenceCompHolder));
    }
}
