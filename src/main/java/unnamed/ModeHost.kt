package unnamed

/**
 * The conference a CustomModeSource is bound to: its custom layout signalling and its
 * participant count.
 */
class ModeHost(val signalling: CustomLayoutSignalling, val participantCount: () -> Int)
