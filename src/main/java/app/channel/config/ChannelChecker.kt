/*
 * Classifies the install channel string from DeviceInfo.getChannel(). Most checks compare it
 * exactly with "bsdj" plus a store suffix, while the Baidu, Kuaishou, Fb and Tt checks use a
 * case-folded substring or a prefix. The combined predicates OR these together, and
 * isRestrictedChannel also consults the AppSwitches limit switch.
 */
package app.channel.config

import common.store.AppSwitches
import common.store.DeviceInfo
import java.util.Locale

object ChannelChecker {


    /**
     * Always false, so in isRestrictedChannel only the store-and-limit term decides the result.
     */
    fun isDisabled(): Boolean {
        return false
    }

    fun isVivoOrOppo(): Boolean {
        return DeviceInfo.getChannel().run {
            this == "bsdj" + "vivo" || this == "bsdj" + "oppo"
        }
    }

    fun isOemChannel(): Boolean {
        val domainAppchannel = DeviceInfo.getChannel()
        // Six exact store channels. Yingyongbao is not among them and is checked on its own by
        // isYingyongbao.
        return domainAppchannel == "bsdj" + "oppo"
                || domainAppchannel == "bsdj" + "vivo"
                || domainAppchannel == "bsdj" + "huawei"
                || domainAppchannel == "bsdj" + "xiaomi"
                || domainAppchannel == "bsdj" + "baidu"
                || domainAppchannel == "bsdj" + "360"
    }

    fun isBaiduChannel(): Boolean {
        val channel = DeviceInfo.getChannel()
        // This is a substring match after lowercasing. For example, "BD01" becomes "bd01" and
        // counts, as does any channel containing "bd" anywhere.
        return !channel.isNullOrEmpty() &&
                channel.lowercase(Locale.getDefault()).contains("bd")
    }

    fun isKuaishouChannel(): Boolean {
        val channel = DeviceInfo.getChannel()
        return !channel.isNullOrEmpty() &&
                channel.lowercase(Locale.getDefault()).contains("ks")
    }

    fun isFbChannel(): Boolean {
        val channel = DeviceInfo.getChannel()
        // The prefix match is case-sensitive. "ttfbzy…" does not start with "fbzy", so Tt channels
        // are not Fb channels here.
        return !channel.isNullOrEmpty() &&
                channel.startsWith("fbzy")
    }

    fun isDomesticChannel(): Boolean {
        return isOemChannel() || isYingyongbao() || isFbChannel() || isKuaishouChannel() || isBaiduChannel()
    }

    fun isRestrictedChannel(): Boolean {
        // Example: channel "bsdjoppo" with the limit switch off gives isNotLimited true and a
        // result of true. With the switch on, the result is false.
        return isDisabled() || ((isYingyongbao() || isOemChannel()) && isNotLimited())
    }

    fun isYingyongbao(): Boolean {
        return DeviceInfo.getChannel() == "bsdj" + "yingyongbao"
    }

    fun isSpecialChannel(): Boolean {
        // Same as isDomesticChannel except that Fb channels are left out.
        return isOemChannel() || isYingyongbao() || isKuaishouChannel() || isBaiduChannel()
    }

    fun isOppo(): Boolean {
        return DeviceInfo.getChannel() == "bsdj" + "oppo"
    }

    fun isVivo(): Boolean {
        return DeviceInfo.getChannel() == "bsdj" + "vivo"
    }

    fun isHuawei(): Boolean {
        return DeviceInfo.getChannel() == "bsdj" + "huawei"
    }

    fun isTtChannel(): Boolean {
        val channel = DeviceInfo.getChannel()
        return !channel.isNullOrEmpty() &&
                channel.startsWith("ttfbzy")
    }

    fun isXiaomi(): Boolean {
        return DeviceInfo.getChannel() == "bsdj" + "xiaomi"
    }

    fun isNotLimited(): Boolean {
        return !AppSwitches.isLimit()
    }
}
