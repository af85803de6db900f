/*
 * Lists lock events: password lock, access block, unlock and password change.
 */
package unnamed

enum class LockEvent {
    OnPasswordLocked,
    OnBlockAccessLocked,
    OnUnlocked,
    OnChangedPassword,
}
