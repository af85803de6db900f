/*
 * Read-only view of a connection's Protocol, Route, handshake and socket.
 */
package unnamed


import okhttp3.Handshake
import okhttp3.Protocol
import java.net.Socket

interface ConnectionHolder {

    val context:Protocol

    val protocol:Route

    /**
     * Null when there is no handshake.
     */
    val handshake:Handshake?

    val socket:Socket
}
