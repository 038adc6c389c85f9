/*
 * Close-icon twin of RewardResultCloseClick, which stops the outer light, dismisses the popup and
 * then runs call.
 */
package app.reward.popup

import android.widget.ImageView
import app.databinding.ContinueRewardBinding
import app.utils.widget.popup.PopupDialog

//最终奖励结算窗口关闭图标回调
class RewardResultCloseIconClick(private val bind: ContinueRewardBinding, private val popup: PopupDialog, private val call : () -> Unit) : (ImageView) -> Unit {
    override fun invoke(it: ImageView) {
        bind.lightView.stopLight()
        PopupDialog.dismiss(popup)
        call()
    }
}
