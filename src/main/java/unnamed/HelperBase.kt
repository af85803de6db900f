package unnamed

/**
 * Base class of [NoInstance].
 */
abstract class HelperBase
