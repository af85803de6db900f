/*
 * Marker annotation that is kept in the binary and shown in documentation. It can be placed on
 * functions, accessors, constructors, classes, annotation classes and parameters.
 */
package unnamed

import kotlin.annotation.AnnotationTarget.ANNOTATION_CLASS
import kotlin.annotation.AnnotationTarget.CLASS
import kotlin.annotation.AnnotationTarget.CONSTRUCTOR
import kotlin.annotation.AnnotationTarget.FUNCTION
import kotlin.annotation.AnnotationTarget.PROPERTY_GETTER
import kotlin.annotation.AnnotationTarget.PROPERTY_SETTER
import kotlin.annotation.AnnotationTarget.VALUE_PARAMETER

/**
 * Property getters and setters are listed here, but properties themselves are not.
 */
@Target(FUNCTION, PROPERTY_GETTER, PROPERTY_SETTER, CONSTRUCTOR, ANNOTATION_CLASS, CLASS, VALUE_PARAMETER)
@Retention(AnnotationRetention.BINARY)
@TypeOnlyAnnotation
@MustBeDocumented
annotation class DslScopeMarker
