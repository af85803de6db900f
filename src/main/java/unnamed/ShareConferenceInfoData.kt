/*
 * Conference details for sharing; only adminNickname can change after construction.
 */
package unnamed

/**
 * adminNickname defaults to null.
 */
data class ShareConferenceInfoData(
    val title: String,
    val participantsCount: Int,
    val time: String,
    var adminNickname: String? = null,
    val lockType: String,
    val url: String,
    val accessCode: String,
)
