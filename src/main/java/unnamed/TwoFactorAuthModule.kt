/*
 * Hilt module that builds the two-factor auth repository from RemoteMeetingApi, and the manager
 * from that repository plus the application context, inside the activity-retained component. With
 * no scope annotation, each injection gets a new instance.
 */
package unnamed

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.qualifiers.ApplicationContext
import com.raltetix.remotemeeting.application.ui.login.manager.TwoFactorAuthManagerImpl

/**
 * Provides two-factor auth bindings within ActivityRetainedComponent.
 */
@Module
@InstallIn(ActivityRetainedComponent::class)
class TwoFactorAuthModule {
    @Provides
    fun provideTwoFactorAuthRepository(webServiceManager: RemoteMeetingApi): TwoFactorAuthRepository {
        return TwoFactorAuthRepositoryImpl(webServiceManager)
    }

    @Provides
    fun provideTwoFactorAuthManager(
        twoFactorAuthRepository: TwoFactorAuthRepository,
        @ApplicationContext context: Context
    ): TwoFactorAuthManager {
        return TwoFactorAuthManagerImpl(twoFactorAuthRepository, context)
    }
}
