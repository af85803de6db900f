/*
 * Holds one conference-scoped Dagger component while the retained activity lives. create() builds
 * it from a fresh builder, and calling it again replaces the old component. release() drops the
 * component.
 */
package unnamed

import dagger.hilt.android.scopes.ActivityRetainedScoped
import dagger.hilt.internal.GeneratedComponentManager
import javax.inject.Inject
import javax.inject.Provider

@ActivityRetainedScoped
class ConferenceComponentHolder @Inject constructor(
    private val conferenceComponentProvider: Provider<ConferenceComponentBuilder>,
) : GeneratedComponentManager<ConferenceComponent> {
    private var component: ConferenceComponent? = null

    fun create() {
        component = conferenceComponentProvider.get().build()
    }

    fun release() {
        component = null
    }

    fun getComponentOrNull(): ConferenceComponent? = component

    /**
     * Throws IllegalAccessException before create() or after release(), so callers that may run
     * then should use getComponentOrNull.
     */
    override fun generatedComponent(): ConferenceComponent =
        component ?: throw IllegalAccessException("Cannot access component manager before conference created.")
}
