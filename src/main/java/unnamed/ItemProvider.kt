package unnamed

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn

/**
 * Entry point in ConferenceComponent exposing the ConferenceManager binding.
 */
@EntryPoint
@InstallIn(ConferenceComponent::class)
interface ItemProvider {
    val source: ConferenceManager
}
