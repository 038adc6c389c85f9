/*
 * Passes each non-null messageState value to a MessageCollector; the filter skips the null the
 * collector itself writes back.
 */
package com.yx.bsdj.aext.ui.dj

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

internal class MessageFlowCollector(private val fragment: DjFragment) {
    private val collector = MessageCollector(fragment)

    suspend fun run() {
        DjFragment.djModel(fragment).messageState.filterNotNull().collectLatest(collector::invoke)
    }
}
