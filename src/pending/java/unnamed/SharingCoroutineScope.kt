package unnamed

/**
 * Joins ThrowableConsumer and ErrorHandler into one type and adds no members.
 */
abstract class SharingCoroutineScope : ThrowableConsumer(), ErrorHandler
