package unnamed

/**
 * NB: it always has at least one node (head).
 * So head != null even if list is empty (head.next refers to head)
 */
@Suppress("RECEIVER_NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
internal open class CircularList : LinkedNode() {
    /**
     * Iterate over the nodes of type [T], invoking [action] for each one.
     */
    internal inline fun <reified T : LinkedNode> forEach(action: (T) -> Unit) {
        // Starts after the head and stops on returning to it, so the head never reaches action. On
        // an empty list the loop body never runs.
        var curNode: LinkedNode = getNext() as LinkedNode
        while (curNode != this) {
            if (curNode is T) action(curNode)
            curNode = curNode.nextNode
        }
    }

    /**
     * Walks the list, passing each node its previous and next node,
     * and finally does the same for the head.
     */
    internal fun reverse() {
        var prev: LinkedNode = this
        var next: LinkedNode = getNext() as LinkedNode
        while (next != this) {
            // Read before linkNodes so the walk follows the original order.
            val nextNext = next.nextNode
            next.linkNodes(prev, nextNext)
            prev = next
            next = nextNext
        }
        // finally fix 'this' node links
        this.linkNodes(prev, getNext() as LinkedNode)
    }

    // always false, head is never removed
    override val isRemovable: Boolean
        get() = false

    /**
     * The head reports no previous node.
     */
    override val previousNode: LinkedNode?
        get() = null

    /**
     * Always throws IllegalStateException, since the head must stay in place.
     */
    override fun removeHead(): Boolean = cannotRemoveHead()

    /**
     * Identity check: an empty list's head points to itself.
     */
    fun isEmptyList(): Boolean = getNext() === this

    fun cannotRemoveHead(): Nothing {
        error("head cannot be removed")
    }
}
