/*
 * Lambda-compatible callback that receives the new home fragment type.
 */
package unnamed

fun interface DeviceEventListener {
    fun onHomeTypeChanged(homeFragmentType: HomeFragmentType)
}
