package com.yx.bsdj.aext.ui.fensalio

internal class ProgressCollector(private val fragment: FensaLioFragment) {
    operator fun invoke(value: Long) {
        // Progress is forwarded as-is, with no clamping or range check here.
        FensaLioFragment.binding(fragment).playerController.setProgress(value)
    }
}
