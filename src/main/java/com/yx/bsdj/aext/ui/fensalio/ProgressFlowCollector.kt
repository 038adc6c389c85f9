package com.yx.bsdj.aext.ui.fensalio

import kotlinx.coroutines.flow.collectLatest

internal class ProgressFlowCollector(private val fragment: FensaLioFragment) {
    private val collector = ProgressCollector(fragment)

    suspend fun run() {
        // Suspends until cancelled or the flow ends; each value updates controller progress.
        FensaLioFragment.playerModel(fragment).progressFlow().collectLatest(collector::invoke)
    }
}
