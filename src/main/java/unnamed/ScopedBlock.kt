/*
 * Holds a suspend block run with a DeepRecursiveScope receiver and an argument.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

@SinceKotlin("1.7")
@WasExperimental(ExperimentalStdlibApi::class)
class ScopedBlock<T, R>(val block: suspend DeepRecursiveScope<T, R>.(T) -> R)
