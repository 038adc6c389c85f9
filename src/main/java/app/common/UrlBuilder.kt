/*
 * Builds query strings by appending key=value pairs to one mutable URL. obtain hands back a single
 * shared instance and only swaps its URL, so a result must be read with getUrl before the next
 * obtain call reuses the builder. addCommonParams chains device, user, channel and app parameters
 * onto whatever URL was last set.
 */
package app.common

import android.os.Build
import android.text.TextUtils
import app.channel.config.ChannelChecker
import app.channel.config.ServerConfig
import app.common.user.UserSession
import common.store.DeviceInfo

class UrlBuilder private constructor(private var url: String?) {

    fun putInt(key: String, value: Int): UrlBuilder {
        return putParam(key, value.toString())
    }

    /**
     * Null values are skipped, and so is any pair whose exact key=value text already appears; the
     * first pair adds ?, later ones &, so /p with os=android becomes /p?os=android and putInt
     * appId 1084 then appends &appId=1084. url must be set, or the assertion throws once a value
     * is given.
     */
    fun putParam(key: String, value: String?): UrlBuilder {
        if (value == null) return this
        url!!.let {
            if (!it.contains("$key=$value")) {
                url = if (it.contains("?")) {
                    it.plus("&$key=$value")
                } else {
                    it.plus("?$key=$value")
                }
            }
        }

        return this
    }

    fun addAccessKey(): UrlBuilder = putParam("accessKey", UserSession.instance.accessKey())

    fun addBrand(): UrlBuilder = putParam("brand", Build.MANUFACTURER)

    fun addChannel(): UrlBuilder = putParam("channel", DeviceInfo.channel())

    /**
     * Parameters whose provider returns null are left out; the last two flags send 0 for a
     * restricted or unlimited channel and 1 otherwise.
     */
    fun addCommonParams(): UrlBuilder {
        return addDeviceId()
            .addBrand()
            .addAppVersion()
            .addOs()
            .addChannel()
            .addRom()
            .addOsVersion()
            .addAccessKey()
            .addUserId()
            .addEnv()
            .addPackage()
            .putParam("oaid", DeviceInfo.oaid())
            .putInt("immersion", 1)
            .putInt("appId", 1084)
            .putInt("pkgId", 788)
            .putParam("gps", DeviceInfo.gps())
            .putInt("isPassAndMarket", if (ChannelChecker.isRestrictedChannel()) 0 else 1)
            .putInt("isPass", if (ChannelChecker.isNotLimited()) 0 else 1)
    }

    fun addDeviceId(): UrlBuilder {
        return putParam("deviceId", DeviceInfo.deviceId())
    }

    fun addEnv(): UrlBuilder {
        return putParam("env", ServerConfig.envName)
    }

    fun addOs(): UrlBuilder {
        return putParam("os", "android")
    }

    fun addOsVersion(): UrlBuilder {
        return putParam("osVersion", Build.VERSION.RELEASE)
    }

    fun addPackage(): UrlBuilder {
        return putParam("pkg", "com.example.app")
    }

    fun addPkgId(): UrlBuilder = putInt("pkgId", 788)

    fun addRom(): UrlBuilder = putParam("rom", "default")

    fun addUserId(): UrlBuilder = putParam("userId", UserSession.instance.userId())


    fun addAppVersion(): UrlBuilder = putParam("appVersion", "1.0.2")

    /**
     * Rewrites every match of param= followed by non-ampersand characters, so x in /p?x=1&y=2 with
     * value 5 gives /p?x=5&y=2; nothing is added when param is absent.
     */
    fun replaceParam(param: String, value: String): UrlBuilder {
        url?.let {
            if (!TextUtils.isEmpty(it) && !TextUtils.isEmpty(param)) {
                val regex = "($param=[^&]*)"
                url = it.replace(regex.toRegex(), "$param=$value")
            }
        }
        return this
    }

    fun setUrl(url: String?): UrlBuilder {
        this.url = url
        return this
    }

    fun getUrl(): String? {
        return this.url
    }

    companion object {
        private var current: UrlBuilder? = null

        fun obtain(url: String?): UrlBuilder {
            if (current == null) {
                current = UrlBuilder(url)
            } else {
                current!!.setUrl(url)
            }
            return current!!
        }
    }
}
