package logging

import timber.log.Timber

object Logger {
    fun debug(message: String, vararg args: Any?) = Timber.d(message, *args)
}
