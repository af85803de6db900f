/*
 * The body only throws UnsupportedOperationException, and its message states that each platform
 * implements the call as an intrinsic.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.reflect.KType

@SinceKotlin("1.6")
@WasExperimental(ExperimentalStdlibApi::class)
public fun <T> createUninitializedArray(): KType =
    throw UnsupportedOperationException("This function is implemented as an intrinsic on all supported platforms.")
