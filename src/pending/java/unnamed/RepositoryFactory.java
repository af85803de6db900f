package unnamed;

@py0
public final class RepositoryFactory implements dr1<MinutesManager> {
    private final lr4<ConferenceComponentHolder> sourceProvider;

    public RepositoryFactory(lr4<ConferenceComponentHolder> source) {
        this.sourceProvider = source;
    }

    public static RepositoryFactory create(lr4<ConferenceComponentHolder> source) {
        return new RepositoryFactory(source);
    }

    /**
     * Nothing is cached here; each call asks AdminComponentAccessors again.
     */
    public static MinutesManager provideInstance(ConferenceComponentHolder source) {
        return zm4.f(AdminComponentAccessors.INSTANCE.getMinutesManager(source));
    }

    @Override
    public MinutesManager get() {
        // The source is fetched from its provider on every get().
        return provideInstance(this.sourceProvider.get());
    }
}
