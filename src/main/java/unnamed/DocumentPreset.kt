package unnamed

/**
 * What a document job is initialized with; ConferenceInfo is the one kind it takes.
 */
interface DocumentPreset
