/*
 * Builds the user background repository and manager directly for the application component.
 */
package unnamed

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class UserRepositoryModule {

    @Provides
    fun provideUserBackgroundRepository(webServiceManager: RemoteMeetingApi): UserBackgroundRepository {
        return UserBackgroundRepositoryImpl(webServiceManager)
    }

    /**
     * Neither provider is scoped, so each injection calls them again and gets a new manager
     * wrapping a new repository.
     */
    @Provides
    fun provideUserBackgroundManager(
        userBackgroundRepository: UserBackgroundRepository,
        userRepository: AppSettings
    ): PlaybackController {
        return BackgroundManagerImpl(userBackgroundRepository, userRepository)
    }
}
