/*
 * Close-text tap on the double-reward popup dismisses the popup first and then runs finishCall,
 * the same order as the continue popup's close text.
 */
package app.reward.popup

import app.utils.widget.popup.PopupDialog
import com.yx.bsdj.normalbus.weights.DefaultTextView

//双倍奖励面板取消回调
class DoubleRewardCloseClick(private val popup: PopupDialog, private val finishCall: () -> Unit): (DefaultTextView) -> Unit{
    override fun invoke(it: DefaultTextView) {
        PopupDialog.dismiss(popup)
        finishCall()
    }
}
