package unnamed

/** The choice in a minutes line's menu (modify, delete) or its cancel. */
enum class ItemAction { SELECT_MODIFY, SELECT_DELETE, SELECT_CANCEL }
