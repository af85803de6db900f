package unnamed

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Hilt supplies EnterprisePreferences for AppSettings, PreferenceStoreImpl for PreferenceStore and
 * AppPreferences for Preferences. Each binding is a singleton of SingletonComponent.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class RepositoryBindingModule {

    @Binds
    @Singleton
    abstract fun bindUserRepository(
        userRepositoryImpl: EnterprisePreferences
    ): AppSettings

    @Binds
    @Singleton
    abstract fun bindLocalDataRepository(
        localDataRepositoryPreferenceImpl: PreferenceStoreImpl
    ): PreferenceStore

    @Binds
    @Singleton
    abstract fun bindSettingRepository(
        settingRepositoryImpl: AppPreferences
    ): Preferences
}
