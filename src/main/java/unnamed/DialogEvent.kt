package unnamed

/** What the custom mode screen asks its host for: to close it, or to report a refused mode. */
enum class DialogEvent { Back, GuestLimit, CurrentMode }
