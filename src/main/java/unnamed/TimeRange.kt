package unnamed

import java.util.Calendar

/** The start and end the reservation editor shows. */
data class TimeRange(val start: Calendar, val end: Calendar)
