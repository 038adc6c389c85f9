package app.utils.helper

import android.app.Activity

/** Opens a popup by its name; the page that owns a popup registers how to show it. */
class PopupLauncher private constructor() {
    private val launchers = HashMap<String, (Activity) -> Unit>()

    fun register(name: String, launcher: (Activity) -> Unit) {
        launchers[name] = launcher
    }

    fun show(activity: Activity, name: String) {
        launchers[name]?.invoke(activity)
    }

    companion object {
        private val instance = PopupLauncher()

        @JvmStatic
        fun getInstance() = instance
    }
}
