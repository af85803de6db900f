package unnamed

import android.content.Context
import android.net.ConnectivityManager

/**
 * The active network's type (ConnectivityManager.TYPE_MOBILE 0, TYPE_WIFI 1), or -1 with none.
 */
object PositionResolver {
    @Suppress("DEPRECATION")
    fun resolve(context: Context): Int {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return cm?.activeNetworkInfo?.takeIf { it.isConnected }?.type ?: -1
    }
}
