package unnamed

/**
 * Node of a circular doubly linked list whose head is a CircularList. An unlinked node links to
 * itself both ways.
 */
internal open class LinkedNode {
    private var next: LinkedNode = this
    private var prev: LinkedNode = this

    fun getNext(): Any = next

    val nextNode: LinkedNode
        get() = next

    open val previousNode: LinkedNode?
        get() = prev

    // Any node but the head can be taken out of the list.
    open val isRemovable: Boolean
        get() = true

    /**
     * Sets both links of this node; the neighbours are left as they are.
     */
    fun linkNodes(prev: LinkedNode, next: LinkedNode) {
        this.prev = prev
        this.next = next
    }

    /**
     * Takes this node out of its list, joining its neighbours; false when it is not in one.
     */
    open fun removeHead(): Boolean {
        if (next === this) return false
        prev.next = next
        next.prev = prev
        next = this
        prev = this
        return true
    }
}
