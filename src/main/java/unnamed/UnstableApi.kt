/*
 * Opt-in annotation kept in binaries; callers of marked API must opt in explicitly.
 */
package unnamed

@Retention(AnnotationRetention.BINARY)
@MustBeDocumented
@RequiresOptIn
@SinceKotlin("1.3")
annotation class UnstableApi
