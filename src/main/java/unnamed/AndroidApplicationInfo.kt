/*
 * Immutable value holder for an app's package, versions and device maker.
 */
package unnamed

data class AndroidApplicationInfo(
    val packageName: String,
    val versionName: String,
    val appBuildVersion: String,
    val deviceManufacturer: String
)
