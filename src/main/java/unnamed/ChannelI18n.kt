package unnamed

/** The name and image of a channel in one language. */
data class ChannelI18n(val language: String?, val channelName: String?, val imageURL: String?)
