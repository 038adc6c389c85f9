package app.channel.policy

/** What a channel allows: logging, strict mode, ads and rewards. */
interface ChannelPolicy {
    val isLogEnabled: Boolean
    val isStrictModeOff: Boolean
    val channelType: Int
    val isAdAllowed: Boolean
    val shouldSkipAd: Boolean
    val isRewardSupported: Boolean
}
