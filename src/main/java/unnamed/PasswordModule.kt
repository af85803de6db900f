/*
 * Unscoped Hilt bindings: RemoteMeetingApi is wrapped in ChangePasswordRepositoryImpl as the
 * AccountRepository, which is then handed to a new ChangePasswordManager on each injection.
 */
package unnamed

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityRetainedComponent

@Module
@InstallIn(ActivityRetainedComponent::class)
class PasswordModule {
    @Provides
    fun providePasswordApi(retrofitManager: RemoteMeetingApi): AccountRepository =
        ChangePasswordRepositoryImpl(retrofitManager)

    @Provides
    fun providePasswordRepository(changePasswordRepository: AccountRepository): ChangePasswordManager =
        ChangePasswordManager(changePasswordRepository)
}
