package unnamed

import android.content.Context
import com.raltetix.remotemeeting.application.ui.login.manager.TwoFactorAuthManagerImpl

/**
 * Provides two-factor auth bindings within AppComponent.
 */
@DiModule
@InstallInComponent(AppComponent::class)
class TwoFactorAuthModule {
    @ProvidesBinding
    fun provideTwoFactorAuthRepository(webServiceManager: RemoteMeetingApi): TwoFactorAuthRepository {
        return TwoFactorAuthRepositoryImpl(webServiceManager)
    }

    @ProvidesBinding
    fun provideTwoFactorAuthManager(
        twoFactorAuthRepository: TwoFactorAuthRepository,
        @AppContext context: Context
    ): TwoFactorAuthManager {
        return TwoFactorAuthManagerImpl(twoFactorAuthRepository, context)
    }
}
