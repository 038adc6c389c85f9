/*
 * Feeds the player model's position flow into a PositionCollector; run suspends while collecting.
 */
package com.yx.bsdj.aext.ui.dj

import kotlinx.coroutines.flow.collectLatest

internal class PositionFlowCollector(private val fragment: DjFragment) {
    private val collector = PositionCollector(fragment)

    suspend fun run() {
        DjFragment.playerModel(fragment).positionFlow().collectLatest(collector::invoke)
    }
}
