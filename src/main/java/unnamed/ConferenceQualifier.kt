package unnamed

import javax.inject.Qualifier

/**
 * Marks the bindings that come from the current conference's ConferenceManager.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ConferenceQualifier
