package unnamed

/**
 * Why a background could not be uploaded or chosen: the file is over the size limit, the upload
 * failed, or the user is a guest (no stored background of its own).
 */
enum class UploadFailure {
    UploadLimit,
    UploadFail,
    GuestLimit,
}
