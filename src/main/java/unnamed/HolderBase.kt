package unnamed

/**
 * Base class of [ObjectHolder].
 */
abstract class HolderBase
