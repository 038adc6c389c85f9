/*
 * Fills the box reward popup's view once it is inflated, showing num as plain text and wiring
 * close and confirm taps to handlers that share this popup.
 */
package app.reward.popup

import android.app.Activity
import android.view.View
import app.databinding.BoxRewardBinding
import app.utils.widget.popup.PopupDialog
import com.android.base.ext.ClickHelper.setOnClick
import io.reactivex.disposables.CompositeDisposable

//宝箱奖励弹窗内容处理
class BoxRewardContent(private val num: Long, private val call: (PopupDialog) -> Unit, private val mActivity : Activity) : (PopupDialog, View, CompositeDisposable) -> Unit{
    /**
     * The call callback goes only to the close handler, while the confirm handler gets the
     * activity so it can launch the next popup.
     */
    override fun invoke(popup: PopupDialog, view: View, disposable: CompositeDisposable) {
        //数据绑定
        val bind = BoxRewardBinding.bind(view)
        //更新奖励数值
        bind.numText.text = num.toString()
        //关闭监听
        bind.closeButton.setOnClick(clickCall = BoxRewardCloseClick(call, popup))
        //确定监听
        bind.confirmButton.setOnClick(clickCall = BoxRewardConfirmClick(popup, mActivity))
    }
}
