package com.yx.bsdj.aext.ui.fensalio

import lib.app.core.data.episode.EpisodeItem

import timber.log.Timber

internal class EpisodeSelectHandler(private val fragment: FensaLioFragment) : Function1<EpisodeItem, Unit> {
    override fun invoke(item: EpisodeItem) {
        // The pick is logged before the lock check, whether or not the episode is locked.
        Timber.d("播放详情=,选择集数=" + item.index())
        val selectIndex: Int
        // A locked episode keeps the widget on the currently selected index.
        if (FensaLioFragment.djModel(fragment).isLocked(item.index())) {
            selectIndex = FensaLioFragment.selectedIndex(fragment)
            FensaLioFragment.dramaWidget(fragment)?.setCurrentDramaIndex(selectIndex)
        } else {
            // An unlocked episode switches the widget straight to the picked index.
            FensaLioFragment.dramaWidget(fragment)?.setCurrentDramaIndex(item.index())
        }
    }
}
