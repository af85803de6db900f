/*
 * A single shared empty sequence: its iterator yields nothing, and drop or take return the same
 * object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

private object EmptySequence : Sequence<Nothing>, DropTakeSequence<Nothing> {
    override fun iterator(): Iterator<Nothing> = kotlin.collections.EmptyIterator
    override fun drop(n: Int): EmptySequence = this
    override fun take(n: Int): EmptySequence = this
}
