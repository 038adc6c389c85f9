package com.yx.bsdj.aext.ui.fensalio

import kotlinx.coroutines.flow.collectLatest

internal class PositionFlowCollector(private val fragment: FensaLioFragment) {
    private val collector = PositionCollector(fragment)

    suspend fun run() {
        // Suspends until cancelled or the flow ends; each position seeks the controller.
        FensaLioFragment.playerModel(fragment).positionFlow().collectLatest(collector::invoke)
    }
}
