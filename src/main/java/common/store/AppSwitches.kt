package common.store

import android.content.Context
import com.android.base.application.BaseApp

/** Feature switches, kept across launches; refresh re-reads the stored sound switch. */
object AppSwitches {
    private val prefs get() = BaseApp.instance().getSharedPreferences("app_switches", Context.MODE_PRIVATE)
    val instance get() = this
    var isSoundOn = true

    fun isLimit() = prefs.getBoolean("limit", false)

    fun isShowCp() = prefs.getBoolean("showCp", false)

    fun refresh() {
        isSoundOn = prefs.getBoolean("sound", true)
    }
}
