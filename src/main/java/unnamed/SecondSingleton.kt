package unnamed

/**
 * The second of the two singletons that [firstInstance] and [secondInstance] expose.
 */
object SecondSingleton
