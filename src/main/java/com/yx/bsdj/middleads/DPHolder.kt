package com.yx.bsdj.middleads

import android.content.Context
import com.android.base.bus.channel.sendEvent
import com.bytedance.sdk.dp.DPSdk
import com.yx.bsdj.sdk.event.SdkInitEvent

/** Starts the drama SDK and tells the app, through [SdkInitEvent], whether it started. */
class DPHolder private constructor() {
    fun init(context: Context) {
        sendEvent(SdkInitEvent(DPSdk.init(context)))
    }

    companion object {
        val instance = DPHolder()
    }
}
