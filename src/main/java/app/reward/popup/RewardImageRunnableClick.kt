/*
 * Close tap on the image popup starts AnimationHelper.playThen on bind.rewardImage and defers
 * dismissing the popup and running call into that block, so nothing closes at tap time.
 */
package app.reward.popup

import android.widget.ImageView
import app.databinding.RewardImageBinding
import app.common.anim.AnimationHelper
import app.utils.widget.popup.PopupDialog

//图片悬浮窗关闭事件
class RewardImageRunnableClick(private val bind: RewardImageBinding, private val popup: PopupDialog, private val call: ()->Unit) : (ImageView) -> Unit {
    override fun invoke(it: ImageView) {
        //动画结束后关闭弹窗并回调
        AnimationHelper.playThen(bind.rewardImage) {
            PopupDialog.dismiss(popup)
            call()
        }
    }
}
