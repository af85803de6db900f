/*
 * An abstract callback that takes an optional Throwable and is also a lock-free linked-list node,
 * so it can be stored in such a list.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package unnamed

abstract class ThrowableCallback() : kotlinx.coroutines.internal.LockFreeLinkedListNode(), (Throwable?) -> Unit {
    abstract override fun invoke(error: Throwable?)
}
