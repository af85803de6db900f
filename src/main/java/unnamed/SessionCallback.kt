/*
 * Callback for session events, token supply as a flow, and status reports.
 */
package unnamed

interface SessionCallback {
  fun onSessionEvent(
    eventType: EventType,
    data: WhisperSignallingRepository
  )

  fun getToken(): CollectableFlow<String?>

  fun onStatusChanged(status: String, isSuccess: Boolean)
}
