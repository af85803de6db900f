package unnamed

import kotlinx.coroutines.CompletableDeferred

/**
 * Pairs a JoinInfoModel with a CompletableDeferred value typed by the result T.
 */
data class ApiPopupModel<T>(
        val joinInfoModel: JoinInfoModel,
        val deferred: CompletableDeferred<T>
)
