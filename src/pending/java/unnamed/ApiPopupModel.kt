package unnamed

/**
 * Pairs a JoinInfoModel with a w80 value typed by the result T.
 */
data class ApiPopupModel<T>(
        val joinInfoModel: JoinInfoModel,
        val deferred: w80<T>
)
