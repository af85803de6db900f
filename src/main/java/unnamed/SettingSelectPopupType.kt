package unnamed

/**
 * The choices offered for the user's own background: TYPE1 with the stored background as the
 * first choice (then camera and gallery), TYPE2 without it (camera and gallery only).
 */
enum class SettingSelectPopupType {
    TYPE1,
    TYPE2,
}
