package com.yx.bsdj.aext.ui.fensalio

internal class TitleCollector(private val fragment: FensaLioFragment) {
    operator fun invoke(value: String) {
        // Clearing to null lets an equal message be emitted again; the text itself goes unused.
        FensaLioFragment.djModel(fragment).messageState.value = null
        fragment.uiPoster().post {
            FensaLioFragment.currentDrama(fragment)?.let { item -> FensaLioFragment.djModel(fragment).countdownState.value = item.id }
        }
    }
}
