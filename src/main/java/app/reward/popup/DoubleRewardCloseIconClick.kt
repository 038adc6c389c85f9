/*
 * Close-icon tap on the double-reward popup dismisses the popup and then runs finishCall.
 */
package app.reward.popup

import android.widget.ImageView
import app.utils.widget.popup.PopupDialog

//双倍奖励面板关闭图标回调
class DoubleRewardCloseIconClick(private val popup: PopupDialog, private val finishCall: () -> Unit): (ImageView) -> Unit{
    override fun invoke(it: ImageView) {
        PopupDialog.dismiss(popup)
        finishCall()
    }
}
