package unnamed

/**
 * Global, insertion-ordered set of registered keys; re-adding a key changes nothing.
 */
val registeredKeys: MutableSet<String> = mutableSetOf()
