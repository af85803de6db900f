/*
 * Pairs a promotion flag with the consumer that receives the guest nickname result.
 */
package unnamed

data class GuestNickNameRequestEvent (
    val isPromotion: Boolean,
    val deferred: ResultConsumer<String>,
)
