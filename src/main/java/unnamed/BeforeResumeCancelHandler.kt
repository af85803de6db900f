package unnamed

/**
 * A cancel handler base that adds no members to SharingCoroutineScope.
 */
abstract class BeforeResumeCancelHandler : SharingCoroutineScope()
