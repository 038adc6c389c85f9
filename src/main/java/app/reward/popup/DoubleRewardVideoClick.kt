/*
 * Video-button tap on the double-reward popup closes the popup before running videoCall and never
 * calls finishCall.
 */
package app.reward.popup

import android.widget.RelativeLayout
import app.utils.widget.popup.PopupDialog

//双倍奖励面板视频回调
class DoubleRewardVideoClick(private val popup: PopupDialog, private val videoCall: () -> Unit) :
    (RelativeLayout) -> Unit {
    override fun invoke(it: RelativeLayout) {
        PopupDialog.dismiss(popup)
        videoCall()
    }
}
