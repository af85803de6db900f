/*
 * Bit masks: CHAT is 1, LOG is 2, and ALL ORs them to 3.
 */
package unnamed

enum class MessageScope(val mask: Int) {
	CHAT(1),
	LOG(1 shl 1),
	ALL(CHAT.mask.or(LOG.mask)),
}
