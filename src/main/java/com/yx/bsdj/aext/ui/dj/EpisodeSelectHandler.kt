/*
 * Reacts to an episode being chosen by moving the fragment's drama widget to that episode's index,
 * unless the fragment's model reports it locked.
 */
package com.yx.bsdj.aext.ui.dj

import lib.app.core.data.episode.EpisodeItem

import timber.log.Timber

internal class EpisodeSelectHandler(private val fragment: DjFragment) : Function1<EpisodeItem, Unit> {
    override fun invoke(item: EpisodeItem) {
        Timber.d("播放详情=,选择集数=" + item.index())
        // A locked episode keeps the widget on the currently selected index.
        if (DjFragment.djModel(fragment).isLocked(item.index())) {
            // With no widget present, the call is skipped on either branch.
            DjFragment.dramaWidget(fragment)?.setCurrentDramaIndex(DjFragment.selectedIndex(fragment))
        } else {
            DjFragment.dramaWidget(fragment)?.setCurrentDramaIndex(item.index())
        }
    }
}
