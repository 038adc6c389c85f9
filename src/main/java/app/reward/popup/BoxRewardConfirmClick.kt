/*
 * Confirm tap on the box reward popup closes that popup, then has PopupLauncher show a popup for
 * the same activity under the "宝箱奖励弹窗" key.
 */
package app.reward.popup

import android.app.Activity
import android.widget.ImageView
import app.utils.helper.PopupLauncher
import app.utils.widget.popup.PopupDialog

//宝箱奖励面板确定回调
class BoxRewardConfirmClick(private val popup: PopupDialog, private val mActivity : Activity) :
    (ImageView) -> Unit {
    override fun invoke(it: ImageView) {
        //关闭面板
        PopupDialog.dismiss(popup)
        PopupLauncher.getInstance().show(mActivity, "宝箱奖励弹窗")
    }
}
