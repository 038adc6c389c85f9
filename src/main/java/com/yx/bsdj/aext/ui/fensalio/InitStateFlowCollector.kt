package com.yx.bsdj.aext.ui.fensalio

import kotlinx.coroutines.flow.collectLatest

internal class InitStateFlowCollector(private val fragment: FensaLioFragment) {
    private val collector = InitStateCollector(fragment)

    suspend fun run() {
        // Any unlock-data emission can refresh the drama; suspends until cancelled or completed.
        FensaLioFragment.djModel(fragment).unlockDataFlow.collectLatest(collector::invoke)
    }
}
