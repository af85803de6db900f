package unnamed

/**
 * Base for view models; coroutine scope behaviour comes from SharingCoroutineScope.
 */
abstract class BaseViewModel : SharingCoroutineScope()
