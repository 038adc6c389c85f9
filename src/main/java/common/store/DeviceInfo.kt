package common.store

import android.provider.Settings
import com.android.base.application.BaseApp

/** This device and install: the channel the app was shipped through and the ids the ad and report calls send. */
object DeviceInfo {
    var channelName: String? = "bsdj"
    var oppoStart = false
    var newUser = true
    var bonusTitle = false
    var lat = 0.0
    var lng = 0.0

    fun getChannel() = channelName

    fun channel() = channelName

    fun isOppoStart() = oppoStart

    fun isNewUser() = newUser

    fun useBonusTitle() = bonusTitle

    fun getAndroidId(): String =
        Settings.Secure.getString(BaseApp.instance().contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    fun deviceId() = getAndroidId()

    /** No advertising-id, IMEI or MAC is readable by an app without its vendor SDK or privileged permissions. */
    fun getOaid() = ""

    fun oaid() = getOaid()

    fun getImei() = ""

    fun getMac() = ""

    fun getLatitude() = lat

    fun getLongitude() = lng

    fun gps() = "$lat,$lng"
}
