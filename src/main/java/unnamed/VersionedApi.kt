package unnamed

/**
 * These bodies are empty; only the SinceKotlin levels carry information.
 */
@SinceKotlin("1.1")
fun legacyApi() {

}

@SinceKotlin("1.4")
// @WasExperimental(ExperimentalStdlibApi::class): that annotation is internal to the standard library
fun experimentalApi() {

}

@SinceKotlin("1.1")
fun stableApi() {

}
