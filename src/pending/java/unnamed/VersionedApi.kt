package unnamed

/**
 * These bodies are empty; only the SinceKotlin levels carry information.
 */
@SinceKotlin("1.1")
fun legacyApi() {

}

@SinceKotlin("1.4")
@WasExperimental(dp1::class)
fun experimentalApi() {

}

@SinceKotlin("1.1")
fun stableApi() {

}
