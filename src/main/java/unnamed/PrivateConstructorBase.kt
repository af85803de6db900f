/*
 * A sealed class with no members, so it can only be extended inside its own package and module.
 */
package unnamed

sealed class PrivateConstructorBase
