/*
 * A Hilt builder that creates a ConferenceComponent and takes no inputs.
 */
package unnamed

import dagger.hilt.DefineComponent

@DefineComponent.Builder
interface ConferenceComponentBuilder {
    fun build(): ConferenceComponent
}
