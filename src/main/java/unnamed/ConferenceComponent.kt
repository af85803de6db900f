package unnamed

import dagger.hilt.DefineComponent
import dagger.hilt.android.components.ActivityRetainedComponent

/**
 * The component of one conference, created and released by ConferenceComponentHolder.
 */
@ConferenceScoped
@DefineComponent(parent = ActivityRetainedComponent::class)
interface ConferenceComponent
