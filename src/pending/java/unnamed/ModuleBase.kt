package unnamed

/**
 * Abstract with no members; subclasses supply all behaviour.
 */
@cw3
@ev2(wd0::class)
abstract class ModuleBase
