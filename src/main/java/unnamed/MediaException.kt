package unnamed

/** The local camera could not be started (ConferenceManager.startCamera / restartCamera). */
class MediaException(message: String) : Exception(message)
