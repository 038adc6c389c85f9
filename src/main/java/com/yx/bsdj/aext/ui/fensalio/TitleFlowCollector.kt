package com.yx.bsdj.aext.ui.fensalio

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

internal class TitleFlowCollector(private val fragment: FensaLioFragment) {
    private val collector = TitleCollector(fragment)

    suspend fun run() {
        // Nulls are filtered, so clearing messageState below never re-runs the collector.
        FensaLioFragment.djModel(fragment).messageState.filterNotNull().collectLatest(collector::invoke)
    }
}
