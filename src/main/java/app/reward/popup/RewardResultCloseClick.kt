/*
 * Close-text tap on the result popup stops the outer light started by RewardResultContent,
 * dismisses the popup and then runs call; it does not touch the inner light animator held in the
 * shared Ref.
 */
package app.reward.popup

import app.databinding.ContinueRewardBinding
import app.utils.widget.popup.PopupDialog
import com.yx.bsdj.normalbus.weights.DefaultTextView

//最终奖励结算窗口关闭回调
class RewardResultCloseClick(private val bind: ContinueRewardBinding, private val popup: PopupDialog, private val call: () -> Unit) : (DefaultTextView) -> Unit {
    override fun invoke(it: DefaultTextView) {
        bind.lightView.stopLight()
        PopupDialog.dismiss(popup)
        call()
    }
}
