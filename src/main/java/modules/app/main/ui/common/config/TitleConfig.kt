/*
 * Reads and writes int settings in the title_config preferences, fetched again through BaseApp on
 * each call. Writes use apply(), so they are saved in the background but are visible to reads at
 * once.
 */
package modules.app.main.ui.common.config

import android.content.Context
import com.android.base.application.BaseApp

/** Display settings kept across launches; a threshold of 0 means "not configured". */
object TitleConfig {
    private val prefs get() = BaseApp.instance().getSharedPreferences("title_config", Context.MODE_PRIVATE)

    private fun get(key: String, default: Int = 0) = prefs.getInt(key, default)

    private fun put(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    fun threshold() = get("threshold")

    fun goldThreshold() = get("goldThreshold")

    /**
     * Defaults to 8 when never stored.
     */
    fun titleMaxLength() = get("titleMaxLength", 8)

    fun getPreferenceType() = get("preferenceType")

    fun setPreferenceType(type: Int) = put("preferenceType", type)

    fun setUserType(type: Int) = put("userType", type)

    fun setChannelType(type: Int) = put("channelType", type)
}
