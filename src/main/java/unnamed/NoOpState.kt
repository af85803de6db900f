/*
 * Declares NoOpState as one shared instance extending NonInstantiableBase.
 */
package unnamed

object NoOpState : NonInstantiableBase()
