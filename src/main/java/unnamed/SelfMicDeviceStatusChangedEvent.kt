/*
 * Immutable event value carrying a microphone DeviceStatus, compared by value as a data class.
 */
package unnamed

data class SelfMicDeviceStatusChangedEvent(val micStatus: DeviceStatus)
