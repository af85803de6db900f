package unnamed

import java.net.Socket

interface ConnectionHolder {

    val context:Protocol

    val protocol:Route

    /**
     * Nullable, so callers must handle a connection with no Handshake.
     */
    val handshake:Handshake?

    val socket:Socket
}
