package com.android.base.ext

import android.os.SystemClock
import android.view.View

object ClickHelper {
    private const val INTERVAL = 500L
    private var lastGlobal = -INTERVAL

    /** Drops taps within INTERVAL of the last one, on this view or, when isGlobal, on any such view. */
    fun View.setDebounceClick(isGlobal: Boolean = true, action: () -> Unit) {
        var last = -INTERVAL
        setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - (if (isGlobal) lastGlobal else last) >= INTERVAL) {
                last = now
                lastGlobal = now
                action()
            }
        }
    }

    fun onClick(view: View, action: () -> Unit) = view.setDebounceClick(action = action)

    fun View.click(action: () -> Unit) = setDebounceClick(action = action)

    fun <T : View> T.clickThrottle(block: (T) -> Unit) = setDebounceClick(false) { block(this) }

    fun <T : View> T.setOnClick(clickCall: (T) -> Unit) = clickThrottle(clickCall)

    /** One tap per INTERVAL on this view; with disabledDebounce every tap passes. */
    fun View.singleClick(disabledDebounce: Boolean = false, action: () -> Unit) =
        if (disabledDebounce) setOnClickListener { action() } else setDebounceClick(false, action)
}
