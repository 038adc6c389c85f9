/*
 * Cancel tap on the play-finished popup reports false to callback and only then dismisses the
 * popup, the reverse of the close handlers' order.
 */
package app.reward.popup

import app.utils.widget.popup.PopupDialog
import com.yx.bsdj.normalbus.weights.DefaultTextView

//播放完成面板取消回调
class PlayFinishedCancelClick(private val callback: (Boolean) -> Unit, private val popup: PopupDialog) : (DefaultTextView) -> Unit {
    override fun invoke(it: DefaultTextView) {
        callback(false)
        PopupDialog.dismiss(popup)
    }
}
