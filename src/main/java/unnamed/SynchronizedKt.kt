package unnamed

/**
 * Execute [block] with monitor-enter on [lock]
 */
public inline fun <T> synchronizedBlock(lock: Any, block: () -> T): T =
        synchronized(lock, block)
