package unnamed

/**
 * The tabs of the home screen, chosen from the bottom menu.
 */
enum class HomeFragmentType {
    HOME_TYPE_CHANNEL,
    HOME_TYPE_RESERVATION,
    HOME_TYPE_RESERVATION_LIST,
    HOME_TYPE_SETTING;

    /** The tag that the tab's fragment is added to the home screen under. */
    val fragmentTag: String
        get() = name
}
