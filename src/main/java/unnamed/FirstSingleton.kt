package unnamed

/**
 * The first of the two singletons that [firstInstance] and [secondInstance] expose.
 */
object FirstSingleton
