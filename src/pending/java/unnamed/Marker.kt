/*
 * Declares the UnstableApi annotation, itself marked with ApiMarker and MetaMarker.
 */
package unnamed

@ApiMarker
@SinceKotlin("1.3")
@MetaMarker
annotation class UnstableApi
