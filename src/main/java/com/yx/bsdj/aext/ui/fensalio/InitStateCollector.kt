package com.yx.bsdj.aext.ui.fensalio

import com.bytedance.sdk.dp.DPSdk
import com.yx.bsdj.aext.ui.fensalio.data.UnlockData

internal class InitStateCollector(private val fragment: FensaLioFragment) {
    operator fun invoke(value: UnlockData) {
        // The emitted value is ignored; a refresh happens only once the SDK reports a successful
        // init.
        if (DPSdk.isInitSuccess()) FensaLioFragment.refreshDrama(fragment)
    }
}
