package unnamed

/**
 * Simple non-instantiable base
 */
sealed class NonInstantiableBase2
