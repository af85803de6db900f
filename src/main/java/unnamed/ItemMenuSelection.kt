package unnamed

/**
 * The choice made in a minutes item's menu (modify or delete), or its cancel.
 */
enum class ItemMenuSelection {
    SELECT_MODIFY,
    SELECT_DELETE,
    SELECT_CANCEL
}
