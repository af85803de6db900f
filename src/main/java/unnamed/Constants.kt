package unnamed

object Constants {
    /**
     * Compile-time constants are inlined where used, so callers must be recompiled after a change.
     */
    const val VALUE_0 = 0

    const val VALUE_1 = 1

    /** The runtime permissions the app asks for at start, by the API level it runs on. */
    @JvmField
    val permissionList = arrayOf(
        android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO,
        android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.READ_EXTERNAL_STORAGE,
        android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    @JvmField
    val permissionList_31 = arrayOf(
        android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO,
        android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.READ_EXTERNAL_STORAGE,
        android.Manifest.permission.BLUETOOTH_CONNECT
    )

    @JvmField
    val permissionList_33 = arrayOf(
        android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO,
        android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.READ_MEDIA_IMAGES,
        android.Manifest.permission.BLUETOOTH_CONNECT, android.Manifest.permission.POST_NOTIFICATIONS
    )

    /** What API 33 added to the list: asking for it alone is the notification question. */
    @JvmField
    val new_permission_33 = arrayOf(android.Manifest.permission.POST_NOTIFICATIONS)
}
