/*
 * Handles each message: clears messageState, then, posted to the UI, sets unlockDramaId to the
 * current drama's id when there is one.
 */
package com.yx.bsdj.aext.ui.dj

internal class MessageCollector(private val fragment: DjFragment) {
    operator fun invoke(value: String) {
        DjFragment.djModel(fragment).messageState.value = null
        fragment.uiPoster().post {
            DjFragment.currentDrama(fragment)?.let { item -> DjFragment.djModel(fragment).unlockDramaId.value = item.id }
        }
    }
}
