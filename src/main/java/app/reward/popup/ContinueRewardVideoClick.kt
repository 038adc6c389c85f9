/*
 * Video-button tap on the continue popup: while RewardPopupHelper still reports remaining times,
 * it hands the same binding and popup to showContinueReward, so the popup stays open; otherwise it
 * closes the popup and finishes.
 */
package app.reward.popup

import android.app.Activity
import android.widget.RelativeLayout
import app.databinding.DoubleRewardBinding
import app.utils.widget.popup.PopupDialog

//continue弹窗视频回调
class ContinueRewardVideoClick(private val mActivity : Activity, private val bind: DoubleRewardBinding, private val popup: PopupDialog, private val videoCall: () -> Unit, private val finishCall: () -> Unit) : (RelativeLayout) -> Unit {
    override fun invoke(it: RelativeLayout) {
        // A count of zero or below ends the flow here without calling videoCall.
        if (RewardPopupHelper.getContinueTimes() > 0) {
            RewardPopupHelper.showContinueReward(mActivity, bind, popup, videoCall)
        } else {
            PopupDialog.dismiss(popup)
            finishCall()
        }
    }
}
