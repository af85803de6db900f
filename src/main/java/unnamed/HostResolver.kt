package unnamed

import java.net.Inet4Address
import java.net.InetAddress
import java.net.UnknownHostException

/**
 * The IP address a server name stands for.
 */
object HostResolver {
    /** The first address of host, an IPv4 one when preferIpv4 and there is one; null when unknown. */
    @JvmStatic
    fun toIpAddress(host: String?, preferIpv4: Boolean): String? {
        if (host == null) return null
        return try {
            val addresses = InetAddress.getAllByName(host)
            (addresses.firstOrNull { !preferIpv4 || it is Inet4Address } ?: addresses.firstOrNull())?.hostAddress
        } catch (e: UnknownHostException) {
            null
        }
    }
}
