package unnamed

// Each table starts as the identity mapping of the byte values 0..255.
internal class PermutationState {

    /**
     * Each setter stores the given array itself, so later changes the caller makes show up here.
     */
    var stateA: ByteArray = ByteArray(256) { it.toByte() }
        set(value) {
            field = value
        }

    var stateB: ByteArray = ByteArray(256) { it.toByte() }
        set(value) {
            field = value
        }

    var stateC: ByteArray = ByteArray(256) { it.toByte() }
        set(value) {
            field = value
        }

    var stateD: ByteArray = ByteArray(256) { it.toByte() }
        set(value) {
            field = value
        }
}
