package common.store

import com.android.base.application.BaseApp

/** Feature switches, kept across launches; refresh re-reads the stored sound switch. */
object AppSwitches {
    private val prefs get() = BaseApp.instance().getSharedPreferences("app_switches", 0)
    val instance get() = this
    var isSoundOn = true

    fun isLimit() = prefs.getBoolean("limit", false)

    fun isShowCp() = prefs.getBoolean("showCp", false)

    fun refresh() {
        isSoundOn = prefs.getBoolean("sound", true)
    }
}
