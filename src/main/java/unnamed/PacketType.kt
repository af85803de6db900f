/*
 * Packet kinds keyed by integer code; fromValue looks a code up in a prebuilt map and returns null
 * for unknown codes.
 */
package unnamed

enum class PacketType(val value: Int) {

    TYPE_DATA(1),
    TYPE_FIRST_DATA(2),
    TYPE_EMPTY(3);

    companion object {
        private val typeMap: Map<Int, PacketType> = PacketType.values().associateBy(
                PacketType::value
        )

        fun fromValue(type: Int): PacketType? {
            return typeMap[type]
        }
    }

}
