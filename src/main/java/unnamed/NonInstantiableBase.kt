/*
 * Declares an empty sealed class that is never instantiated directly.
 */
package unnamed

sealed class NonInstantiableBase
