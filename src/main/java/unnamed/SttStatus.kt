/*
 * A closed set of three states: idle, disabled, or stopped by another, which carries that one's
 * display name.
 */
package unnamed

sealed class SttStatus {
    object Idle : SttStatus()

    data class STTStopByOther(val displayName: String) : SttStatus()

    object Disabled : SttStatus()
}
