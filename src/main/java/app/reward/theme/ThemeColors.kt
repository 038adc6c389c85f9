/*
 * Two fixed theme colors, each parsed anew from its hex string on every call.
 */
package app.reward.theme

import android.graphics.Color

object ThemeColors {
    fun highlightColor() = Color.parseColor("#FE2B54")

    fun normalColor() = Color.parseColor("#333333")
}
