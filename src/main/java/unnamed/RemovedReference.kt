/*
 * Holds one internal kotlinx.coroutines lock-free list node, which toString prints as
 * Removed[node].
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package unnamed

import kotlin.jvm.JvmField

/**
 * A representation of `Removed(ref)`
 */

internal class RemovedReference(
    @JvmField
    val ref: kotlinx.coroutines.internal.LockFreeLinkedListNode
) {
    override fun toString(): String = "Removed[$ref]"
}
