/*
 * Feeds the player model's progress flow into a ProgressCollector; run suspends while collecting.
 */
package com.yx.bsdj.aext.ui.dj

import kotlinx.coroutines.flow.collectLatest

internal class ProgressFlowCollector(private val fragment: DjFragment) {
    private val collector = ProgressCollector(fragment)

    suspend fun run() {
        DjFragment.playerModel(fragment).progressFlow().collectLatest(collector::invoke)
    }
}
