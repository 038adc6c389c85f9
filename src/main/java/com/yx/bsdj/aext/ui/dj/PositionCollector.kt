/*
 * Seeks the fragment's player controller to each position value it receives.
 */
package com.yx.bsdj.aext.ui.dj

internal class PositionCollector(private val fragment: DjFragment) {
    operator fun invoke(value: Long) {
        DjFragment.binding(fragment).playerController.seekTo(value)
    }
}
