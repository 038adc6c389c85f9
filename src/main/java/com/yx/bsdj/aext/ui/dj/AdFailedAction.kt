/*
 * Callback run when an ad fails: shows a toast, resets the fragment's ad state, then dismisses the
 * given popup.
 */
package com.yx.bsdj.aext.ui.dj

import lib.base.core.util.ToastHelper
import app.utils.widget.popup.PopupDialog

internal class AdFailedAction(
    private val fragment: DjFragment,
    private val popup: PopupDialog,
) : Function0<Unit> {
    override fun invoke() {
        ToastHelper.show("看广告频繁，请稍后再试")
        DjFragment.resetAdState(fragment)
        PopupDialog.dismiss(popup)
    }
}
