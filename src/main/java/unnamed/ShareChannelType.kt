/*
 * Share channel kinds with the label each sends; Conference.setNotice sends notices under LOG's
 * label.
 */
package unnamed

enum class ShareChannelType {
    CHAT,
    IMAGE,
    LOG;

    val label: String
        get() = when (this) {
            CHAT -> "chat"
            IMAGE -> "screenCapture"
            LOG -> "log"
        }
}
