package unnamed


import okhttp3.Address
import java.net.InetSocketAddress
import java.net.Proxy

/**
 * A specific route to a server.
 *
 * @property address the [Address] of this route.
 * @property proxy the [Proxy] that is used.
 * @property socketAddress the actual address to connect to.
 */
class Route(
    @get:JvmName("address") val address: Address,
    @get:JvmName("proxy") val proxy: Proxy,
    @get:JvmName("socketAddress") val socketAddress: InetSocketAddress
) {

    /**
     * A name starting with '-' cannot be called from Java, and the ERROR level makes Kotlin
     * callers switch to the property.
     */
    @JvmName("-deprecated_address")
    @Deprecated(
        message = "moved to val",
        replaceWith = ReplaceWith(expression = "address"),
        level = DeprecationLevel.ERROR
    )
    fun address(): Address = address

    @JvmName("-deprecated_proxy")
    @Deprecated(
        message = "moved to val",
        replaceWith = ReplaceWith(expression = "proxy"),
        level = DeprecationLevel.ERROR
    )
    fun proxy(): Proxy = proxy

    @JvmName("-deprecated_socketAddress")
    @Deprecated(
        message = "moved to val",
        replaceWith = ReplaceWith(expression = "socketAddress"),
        level = DeprecationLevel.ERROR
    )
    fun socketAddress(): InetSocketAddress = socketAddress

    /**
     * Two routes are equal only when address, proxy and socket address all match.
     */
    override fun equals(other: Any?): Boolean {
        return other is Route &&
                other.address == address &&
                other.proxy == proxy &&
                other.socketAddress == socketAddress
    }

    /**
     * Uses the same three fields as equals, so equal routes hash alike.
     */
    override fun hashCode(): Int {
        var code = 17
        code = 31 * code + address.hashCode()
        code = 31 * code + proxy.hashCode()
        code = 31 * code + socketAddress.hashCode()
        return code
    }

    /**
     * Shows only the socket address, so routes that differ only in proxy print the same.
     */
    override fun toString() = "Route{$socketAddress}"

    /**
     * Returns true if the [address] has a proxy set and this route's [proxy] is an HTTP proxy.
     */
    fun isHttpProxy(): Boolean = address.proxy != null && proxy.type() == Proxy.Type.HTTP
}
