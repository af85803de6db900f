package unnamed

/**
 * The top-level screens of the single activity. Navigator shows each in R.id.container under its
 * tag, so a screen can be found, shown or hidden again.
 */
enum class Screen(val tag: String) {
    INTRO("IntroFragment"),
    LOGIN("LoginFragment"),
    HOME("HomeFragment"),
    CONFERENCE("ConferenceFragment")
}
