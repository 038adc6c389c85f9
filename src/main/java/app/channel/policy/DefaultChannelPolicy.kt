package app.channel.policy

import app.channel.config.ChannelChecker
import common.store.AdIdRepository
import common.store.DeviceInfo

/** 按渠道决定广告与审核相关策略 */
class DefaultChannelPolicy : ChannelPolicy {

    override val isLogEnabled: Boolean get() = false
    override val isStrictModeOff: Boolean get() = !ChannelChecker.isDisabled()

    override val channelType: Int
        get() = if (ChannelChecker.isVivoOrOppo() || ChannelChecker.isXiaomi()) 1 else 0

    override val isAdAllowed: Boolean
        get() = (ChannelChecker.isOppo() && DeviceInfo.isOppoStart())
                || ChannelChecker.isYingyongbao()

    /**
     * Domestic channels also need the examine switch open. Any channel is excluded when restricted
     * or when DeviceInfo.isOppoStart() is true.
     */
    override val shouldSkipAd: Boolean
        get() = (if (ChannelChecker.isDomesticChannel()) {
            !ChannelChecker.isRestrictedChannel() && AdIdRepository.isExamineOpen
        } else {
            !ChannelChecker.isRestrictedChannel()
        }) && !DeviceInfo.isOppoStart()

    override val isRewardSupported: Boolean
        get() = false

    /** Locked episodes open without the ad (free) or at once (direct); the unlock popup reads these. */
    var freeUnlock = false
    var directUnlock = false

    fun isFreeUnlock() = freeUnlock

    fun isDirectUnlock() = directUnlock

    /** Under store review: a store channel while the limit switch is off. */
    fun isAuditMode() = ChannelChecker.isRestrictedChannel()
}
