/*
 * A single shared object of NonInstantiableBase with no members of its own.
 */
package unnamed

internal object EmptyAttendee : NonInstantiableBase()
