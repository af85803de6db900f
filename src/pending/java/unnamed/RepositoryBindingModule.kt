package unnamed

import dagger.Binds
import unnamed.Module
import dagger.hilt.InstallIn

/**
 * Hilt supplies EnterprisePreferences for AppSettings, PreferenceStore2 for PreferenceStore and
 * AppPreferences for Preferences. Each binding carries uw5 and is installed in vw5.
 */
@Module
@InstallIn(vw5::class)
abstract class RepositoryBindingModule {

    @Binds
    @uw5
    abstract fun bindUserRepository(
        userRepositoryImpl: EnterprisePreferences
    ): AppSettings

    @Binds
    @uw5
    abstract fun bindLocalDataRepository(
        localDataRepositoryPreferenceImpl: PreferenceStore2
    ): PreferenceStore

    @Binds
    @uw5
    abstract fun bindSettingRepository(
        settingRepositoryImpl: AppPreferences
    ): Preferences
}
