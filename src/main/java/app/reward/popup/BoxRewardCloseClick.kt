/*
 * A click handler for the close image: it ignores the clicked view and passes its stored popup to
 * the callback.
 */
package app.reward.popup

import android.widget.ImageView
import app.utils.widget.popup.PopupDialog

//宝箱奖励面板关闭回调
class BoxRewardCloseClick(private val call: (PopupDialog) -> Unit, private val popup: PopupDialog) : (ImageView) -> Unit {
    override fun invoke(it: ImageView) = call(popup)
}
