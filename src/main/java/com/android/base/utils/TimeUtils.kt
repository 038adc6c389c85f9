package com.android.base.utils

object TimeUtils {
    /** Formats a duration in milliseconds as HH:mm:ss. */
    fun formatTime(millis: Long): String {
        val seconds = millis / 1000
        return "%02d:%02d:%02d".format(seconds / 3600, seconds / 60 % 60, seconds % 60)
    }
}
