/*
 * Close-text tap on the continue popup dismisses the popup first and then runs finishCall, so
 * finishCall runs only after the popup is closed.
 */
package app.reward.popup

import app.utils.widget.popup.PopupDialog
import com.yx.bsdj.normalbus.weights.DefaultTextView

//continue弹窗关闭回调
class ContinueRewardCloseClick(private val popup: PopupDialog, private val finishCall: () -> Unit) : (DefaultTextView) -> Unit {
    override fun invoke(it: DefaultTextView) {
        PopupDialog.dismiss(popup)
        finishCall()
    }
}
