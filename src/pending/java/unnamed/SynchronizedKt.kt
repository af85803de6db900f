package unnamed

// Does nothing.
public fun noOp() {}

/**
 * Execute [block] with monitor-enter on [lock]
 */
public inline fun <T> synchronizedBlock(lock: Any, block: () -> T): T =
        synchronized(lock, block)
