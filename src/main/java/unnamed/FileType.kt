package unnamed

/** The kind of a listed document (its icon), from its file type. */
typealias FileType = DocumentIconType
