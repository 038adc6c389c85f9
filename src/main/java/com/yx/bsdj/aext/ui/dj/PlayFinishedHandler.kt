package com.yx.bsdj.aext.ui.dj

import com.android.base.ext.NavHelper as NavigationHelper

/**
 * A replay moves the widget to index 1; otherwise playback finishes, then the page navigates
 * up if a controller exists.
 */
internal class PlayFinishedHandler(private val fragment: DjFragment) : Function1<Boolean, Unit> {
    override fun invoke(replay: Boolean) {
        if (replay) {
            DjFragment.dramaWidget(fragment)?.setCurrentDramaIndex(1)
        } else {
            DjFragment.finishPlayback(fragment)
            NavigationHelper.findNavController(fragment, fragment.navId())?.navigateUp()
        }
    }
}
