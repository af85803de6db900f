package unnamed

/**
 * A mutual exclusion lock for coroutines, optionally tagged with an owner token.
 */
public interface Mutex {

    /**
     * Whether this mutex is currently locked.
     */
    public val isLocked: Boolean

    /**
     * Whether this mutex is locked by the given [owner].
     */
    public fun holdsLock(owner: Any): Boolean

    /**
     * Tries to lock this mutex without suspending; returns `false` if it could not be locked.
     */
    public fun tryLock(owner: Any? = null): Boolean

    /**
     * Deprecated at warning level only, so existing callers still compile. There is no replacement
     * clause.
     */
    @Deprecated(message = "Mutex.onLock deprecated without replacement. " +
        "For additional details please refer to #2794",
        level = DeprecationLevel.WARNING)
    public val onLock: ParamSelectClause<Any?, Mutex>

    /**
     * Locks this mutex, suspending the caller while it is locked.
     */
    public suspend fun lock(owner: Any? = null)

    /**
     * Unlocks this mutex.
     */
    public fun unlock(owner: Any? = null)
}
