package unnamed

/**
 * A value a store holds at one time, as the data store's state: its subclasses tell which state.
 */
abstract class BaseValue<out T>
