/*
 * Fills the play-finished popup by inserting name into the description text and wiring cancel and
 * confirm taps, which share one callback and report the choice to the caller as false or true.
 */
package app.reward.popup

import android.view.View
import app.databinding.PlayFinishedBinding
import app.utils.widget.popup.PopupDialog
import com.android.base.ext.ClickHelper.setOnClick
import io.reactivex.disposables.CompositeDisposable

//播放完成面板内容处理
class PlayFinishedContent(private val name:String, private val callback: (Boolean) -> Unit) : (PopupDialog, View, CompositeDisposable) -> Unit{
    override fun invoke(popup: PopupDialog, view: View, compositeDisposable: CompositeDisposable) {
        val bind = PlayFinishedBinding.bind(view)
        //更新描述文本，设置剧名
        bind.contentText.text = "《" + name + "》播完了，您可以重新观看，或者回首页选择更多精彩短剧～"
        //取消监听回调
        bind.cancelButton.setOnClick(clickCall = PlayFinishedCancelClick(callback, popup))
        //确定监听回调
        bind.confirmButton.setOnClick(clickCall = PlayFinishedConfirmClick(callback, popup))
    }
}
