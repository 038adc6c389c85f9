package com.yx.bsdj.aext.ui.fensalio

internal class PositionCollector(private val fragment: FensaLioFragment) {
    operator fun invoke(value: Long) {
        // The position goes to seekTo unchanged, with no range check here.
        FensaLioFragment.binding(fragment).playerController.seekTo(value)
    }
}
