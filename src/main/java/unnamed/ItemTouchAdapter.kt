package unnamed

/**
 * Receives dismiss, move and clear events for list items, identified by adapter position.
 */
interface ItemTouchAdapter {
  /**
   * @param position Adapter position of the item that should be dismissed.
   */
  abstract fun onItemDismiss(position: Int)

  /**
   * @param fromPosition Old adapter position of the item.
   * @param toPosition New adapter position of the item.
   * @return True if the event is handled, else false.
   */
  abstract fun onItemMove(fromPosition: Int, toPosition: Int): Boolean

  abstract fun onItemClear()
}
