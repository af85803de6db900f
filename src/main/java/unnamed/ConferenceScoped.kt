package unnamed

import javax.inject.Scope

/**
 * Scope of the conference component: one instance per conference.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ConferenceScoped
