/*
 * Declares a stateless singleton object whose one instance can serve as a marker.
 */
package unnamed

object UNINITIALIZED_VALUE
