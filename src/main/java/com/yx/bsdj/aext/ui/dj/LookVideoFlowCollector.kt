/*
 * Turns a look-video result into an unlock request for the fragment's current drama, passing
 * string messages to ToastMessageHandler and the outcome to an UnlockCompleteHandler built from
 * this object's fields.
 */
package com.yx.bsdj.aext.ui.dj

import com.bytedance.sdk.dp.IDPDramaListener

import kotlinx.coroutines.CoroutineScope

import app.utils.widget.popup.PopupDialog

import com.yx.bsdj.aext.net.model.LookVideoModel

internal class LookVideoFlowCollector(
    private val fragment: DjFragment,
    private val unlockList: List<Int>,
    private val popup: PopupDialog,
    private val callback: IDPDramaListener.Callback,
    private val index: Int,
) {
    suspend operator fun invoke(scope: CoroutineScope, data: LookVideoModel) {
        val djModel = DjFragment.djModel(fragment)
        // Throws if no drama is current when the result arrives.
        val item = DjFragment.currentDrama(fragment)!!
        djModel.pushUnlock(item.id, unlockList, ToastMessageHandler, UnlockCompleteHandler(popup, fragment, callback, unlockList, data, index))
    }
}
