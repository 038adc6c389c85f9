/*
 * Collects the fragment model's unlock-data flow into an InitStateCollector; run suspends for as
 * long as collection lasts.
 */
package com.yx.bsdj.aext.ui.dj

import kotlinx.coroutines.flow.collectLatest

internal class InitStateFlowCollector(private val fragment: DjFragment) {
    private val collector = InitStateCollector(fragment)

    suspend fun run() {
        DjFragment.djModel(fragment).unlockDataFlow.collectLatest(collector::invoke)
    }
}
