/*
 * Finishes an unlock request by closing the popup, then playing the unlocked episodes through the
 * fragment when the result reports success, otherwise resetting the fragment's ad state.
 */
package com.yx.bsdj.aext.ui.dj

import com.bytedance.sdk.dp.IDPDramaListener
import com.yx.bsdj.aext.net.model.UnlockResult

import app.utils.widget.popup.PopupDialog

import com.yx.bsdj.aext.net.model.LookVideoModel

internal class UnlockCompleteHandler(
    private val popup: PopupDialog,
    private val fragment: DjFragment,
    private val callback: IDPDramaListener.Callback,
    private val unlockList: List<Int>,
    private val data: LookVideoModel,
    private val index: Int,
) : Function1<UnlockResult, Unit> {
    override fun invoke(result: UnlockResult) {
        // Dismissed before branching, so the popup closes on success and failure alike.
        PopupDialog.dismiss(popup)
        if (result.isUnlocked()) {
            DjFragment.playUnlocked(fragment, callback, unlockList, data, index)
        } else {
            DjFragment.resetAdState(fragment)
        }
    }
}
