/*
 * Binds DefaultChannelInfo as ChannelInfo inside the ViewModel component.
 */
package unnamed

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.scopes.ViewModelScoped

@Module
@InstallIn(ViewModelComponent::class)
abstract class ConferenceRepositoryBindingModule {
    /**
     * Within one ViewModel every ChannelInfo injection shares a single instance; each ViewModel
     * gets its own.
     */
    @Binds
    @ViewModelScoped
    abstract fun bindConferenceRepository(conferenceRepositoryImpl: DefaultChannelInfo): ChannelInfo
}
