package unnamed

/**
 * The meeting-info view model as both edit managers (RetitleManager, SortOrder) see it.
 */
interface ConferenceInfoCallback : RetitleManager.Callback, SortOrder.Callback
