package unnamed

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Supplies one shared LayoutDataLoaderImpl, built over the injected RemoteMeetingApi, to the
 * singleton component.
 */
@Module
@InstallIn(SingletonComponent::class)
class NetworkModule {
    /**
     * Dagger will provide instance of Service to variables of type Service provided that all
     * free objects of Service's constructor are also provided
     * */
    @Provides
    @Singleton
    fun provideHttpService(retrofitManager: RemoteMeetingApi): LayoutDataLoader = LayoutDataLoaderImpl(retrofitManager)
}
