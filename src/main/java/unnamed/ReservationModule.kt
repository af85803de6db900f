/*
 * Binds the reservation editor's dependencies in the activity-retained component: the web API
 * wrapper, a TimeZoneMapper, and the ReservationEditorManager that uses both.
 */
package unnamed

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityRetainedComponent

@Module
@InstallIn(ActivityRetainedComponent::class)
class ReservationModule {
    @Provides
    fun provideReservationApi(webServiceManager: RemoteMeetingApi): ReservationApi =
        ReservationEditorRepositoryImpl(webServiceManager)

    @Provides
    fun provideTimeZoneMapper(): TimeZoneMapper = TimeZoneMapper()

    /**
     * Unscoped, so each injection point gets its own ReservationEditorManager with its own edit
     * state.
     */
    @Provides
    fun provideReservationEditActions(
        reservationApi: ReservationApi,
        userRepository: AppSettings,
        reservationManager: ReservationManager,
        timeZoneMapper: TimeZoneMapper
    ): ReservationEditActions = ReservationEditorManager(reservationApi, userRepository, reservationManager, timeZoneMapper)
}
