/*
 * Refreshes the fragment's drama on each unlock-data emission, but only after the drama SDK
 * reports successful initialisation.
 */
package com.yx.bsdj.aext.ui.dj

import com.bytedance.sdk.dp.DPSdk
import com.yx.bsdj.aext.ui.dj.data.UnlockData

internal class InitStateCollector(private val fragment: DjFragment) {
    operator fun invoke(value: UnlockData) {
        if (DPSdk.isInitSuccess()) DjFragment.refreshDrama(fragment)
    }
}
