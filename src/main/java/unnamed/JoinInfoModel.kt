package unnamed

/**
 * 加入某个群的信息
 * @property title 群名称
 * @property displayName 加入的时候用的名字
 * @property isConfirm 是否确认
 */
data class JoinInfoModel(
    val title: String? = null,
    val displayName: String? = null,
    val isConfirm: Boolean = true
)
