/*
 * Hilt module, installed in the activity-retained component, that hands out conference objects
 * under ConferenceQualifier. Each provider looks up the ItemProvider entry point on the injected
 * ConferenceComponentHolder and returns either its source or one member of that source, so every
 * value comes from whatever conference component the holder exposes at lookup time. No provider
 * carries a scope annotation, so Dagger calls the method again on each injection.
 */
package unnamed

import dagger.Module
import dagger.Provides
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityRetainedComponent

@Module
@InstallIn(ActivityRetainedComponent::class)
object AdminComponentAccessors {

    /**
     * Returns the whole source as ConferenceManager; the providers below reach the same source and
     * pick one of its properties.
     */
    @Provides
    @ConferenceQualifier
    fun getConferenceComponent(componentManager: ConferenceComponentHolder): ConferenceManager =
        EntryPoints.get(componentManager, ItemProvider::class.java).source

    /**
     * Injecting the holder each time keeps these lookups tied to the holder, not to a copy taken
     * when the module was built.
     */
    @Provides
    @ConferenceQualifier
    fun getMinutesRepository(componentManager: ConferenceComponentHolder): MinutesRepository =
        EntryPoints.get(componentManager, ItemProvider::class.java).source.minutesRepository

    @Provides
    @ConferenceQualifier
    fun getCustomModeManager(componentManager: ConferenceComponentHolder): CustomModeSource =
        EntryPoints.get(componentManager, ItemProvider::class.java).source.customModeManager

    @Provides
    @ConferenceQualifier
    fun getMinutesManager(componentManager: ConferenceComponentHolder): MinutesManager =
        EntryPoints.get(componentManager, ItemProvider::class.java).source.minutesManager

    @Provides
    @ConferenceQualifier
    fun getSelfUserRepository(componentManager: ConferenceComponentHolder): CallStateProvider =
        EntryPoints.get(componentManager, ItemProvider::class.java).source.selfUserRepository

    @Provides
    @ConferenceQualifier
    fun getConferenceDataRepository(componentManager: ConferenceComponentHolder): MeetingSession =
        EntryPoints.get(componentManager, ItemProvider::class.java).source.conferenceDataRepository

    @Provides
    @ConferenceQualifier
    fun getLockManager(componentManager: ConferenceComponentHolder): LockManager =
        EntryPoints.get(componentManager, ItemProvider::class.java).source.lockManager

    @Provides
    @ConferenceQualifier
    fun getAdminDataManager(componentManager: ConferenceComponentHolder): AdminSettings =
        EntryPoints.get(componentManager, ItemProvider::class.java).source.adminDataManager

    @Provides
    @ConferenceQualifier
    fun getReactionManager(componentManager: ConferenceComponentHolder): UserReactionChannel =
        EntryPoints.get(componentManager, ItemProvider::class.java).source.reactionManager
}
