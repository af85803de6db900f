package unnamed

import kotlin.reflect.KClass

/**
 * Specifies the list of exceptions that might be thrown by a given function.
 * Source-retention annotation.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER, AnnotationTarget.CONSTRUCTOR)
annotation class ThrowsAnnotation(val exceptionClasses: Array<KClass<out Throwable>>)
