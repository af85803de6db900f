package unnamed

/** A channel's name and image in one language, from the channel list. */
data class ChannelI18n(val language: String?, val channelName: String?, val imageURL: String?)
