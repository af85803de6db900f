package unnamed

/** Where a document to share comes from, as the share screen's picker offers it (NONE: cancelled). */
enum class DocumentSourceType { NONE, DOCUMENT, TAKE_PICTURE, IMAGE }
