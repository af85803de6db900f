package unnamed

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Hilt supplies EnterprisePreferences for AppSettings, PreferenceStore2 for PreferenceStore and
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
        localDataRepositoryPreferenceImpl: PreferenceStore2
    ): PreferenceStore

    @Binds
    @Singleton
    abstract fun bindSettingRepository(
        settingRepositoryImpl: AppPreferences
    ): Preferences
}
