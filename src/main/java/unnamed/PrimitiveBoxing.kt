package unnamed

/** Casts the value to an instance of the Java class representing the Kotlin primitive type [Int]. */
@SinceKotlin("1.3")
public fun boxInt(primitive: Int): java.lang.Integer = java.lang.Integer(primitive)

/** Casts the value to an instance of the Java class representing the Kotlin primitive type [Long]. */
@SinceKotlin("1.3")
public fun boxLong(primitive: Long): java.lang.Long = java.lang.Long(primitive)

/** Casts the value to an instance of the Java class representing the Kotlin primitive type [Short]. */
@SinceKotlin("1.3")
public fun boxShort(primitive: Short): java.lang.Short = java.lang.Short(primitive)

/** Casts the value to an instance of the Java class representing the Kotlin primitive type [Byte]. */
@SinceKotlin("1.3")
public fun boxByte(primitive: Byte): java.lang.Byte = java.lang.Byte.valueOf(primitive) as java.lang.Byte

/** Casts the value to an instance of the Java class representing the Kotlin primitive type [Char]. */
@SinceKotlin("1.3")
public fun boxChar(primitive: Char): java.lang.Character = java.lang.Character(primitive)

/** Casts the value to an instance of the Java class representing the Kotlin primitive type [Float]. */
@SinceKotlin("1.3")
public fun boxFloat(primitive: Float): java.lang.Float = java.lang.Float(primitive)

/** Casts the value to an instance of the Java class representing the Kotlin primitive type [Double]. */
@SinceKotlin("1.3")
public fun boxDouble(primitive: Double): java.lang.Double = java.lang.Double(primitive)

/** Casts the value to an instance of the Java class representing the Kotlin primitive type [Boolean]. */
@SinceKotlin("1.3")
public fun boxBoolean(primitive: Boolean): java.lang.Boolean = java.lang.Boolean.valueOf(primitive) as java.lang.Boolean
