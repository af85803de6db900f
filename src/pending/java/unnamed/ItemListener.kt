/*
 * Callbacks for an ItemData, with or without an Int position.
 */
package unnamed

interface ItemListener {
    fun onEvent(item: ItemData)
    fun onItem(pos: Int, item: ItemData)
}
