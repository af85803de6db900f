/*
 * Adds cancelled, done, ready and pending flags to a callable member that is also a function
 * returning R.
 */
package unnamed

interface StatusProvider<out R> : CallableMember<R>, Function<R> {

    @SinceKotlin("1.1")
    val isCancelled: Boolean

    @SinceKotlin("1.1")
    override val isSuspend: Boolean

    @SinceKotlin("1.1")
    val isDone: Boolean

    @SinceKotlin("1.1")
    val isReady: Boolean

    @SinceKotlin("1.1")
    val isPending: Boolean

}
