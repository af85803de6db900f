/*
 * Pairs device info with error info as a value whose equality, hash and text form all use both
 * fields.
 */
package unnamed

data class ClientErrorPair(
    val clientInfo: DeviceInfo,
    val errorInfo: ErrorInfo
) {
    override fun toString(): String {
        return "Client={${clientInfo}}, Error={${errorInfo}}"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ClientErrorPair) {
            return false
        }
        return this.clientInfo == other.clientInfo && this.errorInfo == other.errorInfo
    }

    override fun hashCode(): Int {
        // Example: hashes 2 and 5 give 2*31+5 = 67, while swapped they give 5*31+2 = 157, so field
        // order affects the hash.
        return clientInfo.hashCode() * 31 + errorInfo.hashCode()
    }
}
