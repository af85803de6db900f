/*
 * Inline-only contract function with an empty body, so its builder lambda is never invoked.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

@kotlin.internal.InlineOnly
@kotlin.internal.ContractsDsl
@SinceKotlin("1.3")
@kotlin.contracts.ExperimentalContracts
public inline fun contract(
  crossinline builder: kotlin.contracts.ContractBuilder.() -> Unit,
) {
}
