/*
 * Hilt builds the device integrity check in the activity-retained component: an AuthDataService
 * over the remote API and the application context, wrapped in a DeviceSecurityManager.
 */
package unnamed

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.qualifiers.ApplicationContext

@Module
@InstallIn(ActivityRetainedComponent::class)
class DeviceAuthModule {
    @Provides
    fun provideAuthDataService(retrofitManager: RemoteMeetingApi, @ApplicationContext context: Context): AuthDataService =
        AuthDataService(retrofitManager, context)

    /**
     * This provider is unscoped, so each injection gets a new manager with its own result state.
     */
    @Provides
    fun provideDeviceAuthRepository(authDataService: AuthDataService): SecurityManager =
        DeviceSecurityManager(authDataService)
}
