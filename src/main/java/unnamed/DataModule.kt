package unnamed

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityRetainedComponent

@Module
@InstallIn(ActivityRetainedComponent::class)
class DataModule {
    /**
     * Unscoped: each request gets an API built over the server setting of that moment.
     */
    @Provides
    fun provideRemoteMeetingApi(): RemoteMeetingApi = ConferenceApiHolder().getApi()
}
