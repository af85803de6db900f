package unnamed

import kotlin.math.ln
import kotlin.math.sqrt
import kotlin.math.ulp

/**
 * EPSILON is 2^-52, so SQRT_EPSILON is 2^-26 and SQRT_SQRT_EPSILON is 2^-13; the inverses are 2^26
 * and 2^13.
 */
internal object MathConstants {
    /**
     * Natural log of 2.
     */
    @JvmField
    val LN_2 = ln(2.0)

    /**
     * Unit in the last place of 1.0.
     */
    @JvmField
    val EPSILON = 1.0.ulp

    /**
     * Sqrt(EPSILON)
     */
    @JvmField
    val SQRT_EPSILON = sqrt(EPSILON)

    /**
     * Sqrt(SQRT Epsilon)
     */
    @JvmField
    val SQRT_SQRT_EPSILON = sqrt(SQRT_EPSILON)

    /**
     * 1/Sqrt(Epsilon)
     */
    @JvmField
    val INV_SQRT_EPSILON = 1.0 / SQRT_EPSILON

    /**
     * 1/Sqrt(Sqrt(Epsilon))
     */
    @JvmField
    val INV_SQRT_SQRT_EPSILON = 1.0 / SQRT_SQRT_EPSILON
}
