/*
 * Byte and Short versions of and, or, xor and inv, each widening to Int, applying the Int operator
 * and truncating back.
 */
package unnamed

internal infix fun Byte.and(other: Byte): Byte {
    return (this.toInt() and other.toInt()).toByte()
}

internal infix fun Short.and(other: Short): Short {
    return (this.toInt() and other.toInt()).toShort()
}

/**
 * Sign extension is harmless because truncation keeps only the low bits: 0x0F widens to 15,
 * inverts to -16, returns as 0xF0.
 */
internal fun Byte.inv(): Byte {
    return this.toInt().inv().toByte()
}

internal fun Short.inv(): Short {
    return this.toInt().inv().toShort()
}

internal infix fun Byte.or(other: Byte): Byte {
    return (this.toInt() or other.toInt()).toByte()
}

internal infix fun Short.or(other: Short): Short {
    return (this.toInt() or other.toInt()).toShort()
}

internal infix fun Byte.xor(other: Byte): Byte {
    return (this.toInt() xor other.toInt()).toByte()
}

internal infix fun Short.xor(other: Short): Short {
    return (this.toInt() xor other.toInt()).toShort()
}
