/*
 * Confirm tap on the play-finished popup reports true to callback before dismissing the popup, in
 * the same order as cancel.
 */
package app.reward.popup

import app.utils.widget.popup.PopupDialog
import com.yx.bsdj.normalbus.weights.DefaultTextView

//播放完成面板确定回调
class PlayFinishedConfirmClick(private val callback: (Boolean) -> Unit, private val popup: PopupDialog) : (DefaultTextView) -> Unit{
    override fun invoke(it: DefaultTextView) {
        callback(true)
        PopupDialog.dismiss(popup)
    }
}
