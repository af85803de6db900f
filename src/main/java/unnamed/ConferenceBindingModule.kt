/*
 * Tells Hilt which concrete class to supply for each listed interface type in the application-wide
 * component. Each @Binds method takes the implementation as its parameter, so Dagger builds that
 * class through its own injectable constructor and hands it out under the return type. No binding
 * adds a scope here, so sharing depends on the implementation classes.
 */
package unnamed

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class ConferenceBindingModule {

    @Binds
    abstract fun bindConferenceInfoDomain(
        conferenceInfoDomainImpl: ConferenceInfoDomainImpl
    ): ConferenceInfoDomain

    /**
     * Requests for ConferenceRepository receive a ConferenceUpdater, whatever the method and
     * parameter names say.
     */
    @Binds
    abstract fun bindConferenceInfoWebServiceManager(
        conferenceInfoWebServiceManagerImpl: ConferenceUpdater
    ): ConferenceRepository

    @Binds
    abstract fun bindParticipantsListManager(
        participantsListManagerImpl: ParticipantsListManagerImpl
    ): ParticipantsListManager

    @Binds
    abstract fun bindConferenceInfoEditDomain(
        conferenceInfoEditDomainImpl: ConferenceInfoEditDomainImpl
    ): ProfileEditor

    @Binds
    abstract fun bindViewContract(viewContractImpl: ViewContractImpl): Togglable

    @Binds
    abstract fun bindDrawingManager(drawingManagerImpl: DrawingManagerImpl): FlagSource

    @Binds
    abstract fun bindConferenceDataUpdateDomain(conferenceDataUpdateDomain: ConferenceTitleUpdater): TitleUpdater

    /**
     * Injecting ChatItem yields ConferenceInfoManagerImpl.
     */
    @Binds
    abstract fun bindConferenceInfoManager(conferenceInfoManagerImpl: ConferenceInfoManagerImpl): ChatItem
}
