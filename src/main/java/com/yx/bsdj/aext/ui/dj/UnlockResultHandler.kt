package com.yx.bsdj.aext.ui.dj

import com.android.base.ext.NavHelper as NavigationHelper

/**
 * Success moves the widget to index 1; failure finishes playback, then navigates up if a
 * controller exists.
 */
internal class UnlockResultHandler(private val fragment: DjFragment) : Function1<Boolean, Unit> {
    override fun invoke(isUnlocked: Boolean) {
        if (isUnlocked) {
            DjFragment.dramaWidget(fragment)?.setCurrentDramaIndex(1)
        } else {
            DjFragment.finishPlayback(fragment)
            NavigationHelper.findNavController(fragment, fragment.navId())?.navigateUp()
        }
    }
}
