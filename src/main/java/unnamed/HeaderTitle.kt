package unnamed

/**
 * A screen state that names the title its HeaderView shows.
 */
interface HeaderTitle {
    fun getTitleStringResource(): Int
}
