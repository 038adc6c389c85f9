/*
 * Pushes each received progress value into the fragment's player controller.
 */
package com.yx.bsdj.aext.ui.dj

internal class ProgressCollector(private val fragment: DjFragment) {
    operator fun invoke(value: Long) {
        DjFragment.binding(fragment).playerController.setProgress(value)
    }
}
