package unnamed

/**
 * Entry point in AppComponent exposing the ConferenceManager binding.
 */
@EntryPointMarker
@InstallInComponent(AppComponent::class)
interface ItemProvider {
    val source: ConferenceManager
}
