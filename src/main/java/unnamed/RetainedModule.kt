package unnamed

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn

/**
 * Gives each conference component its own ConferenceManager.
 */
@Module
@InstallIn(ConferenceComponent::class)
class RetainedModule {
    @Provides
    @ConferenceScoped
    fun provideConferenceManager(): ConferenceManager = ConferenceManager()
}
