/*
 * Fills the double-reward layout for a further doubling round, reading the amount, gold and
 * remaining times from RewardPopupHelper instead of from constructor values. It highlights the
 * times count in the description and wires three taps. The video button goes to
 * ContinueRewardVideoClick, which may keep this popup open for another round, while the close text
 * and the close icon both dismiss the popup and finish.
 */
package app.reward.popup

import app.reward.theme.ThemeColors
import android.app.Activity
import android.graphics.Paint
import android.view.View
import app.databinding.DoubleRewardBinding
import app.utils.widget.popup.PopupDialog
import com.android.base.ext.ClickHelper.setOnClick
import common.ext.SpanBuilder
import io.reactivex.disposables.CompositeDisposable

//翻倍弹出内容
class ContinueRewardContent(private val mActivity : Activity, private val videoCall: () -> Unit, private val finishCall: () -> Unit) : (PopupDialog, View, CompositeDisposable) -> Unit{
    override fun invoke(popup: PopupDialog, view: View, disposable: CompositeDisposable) {
        val bind = DoubleRewardBinding.bind(view)
        // Assigning the flags, rather than adding to them, leaves the underline flag as the only
        // flag on this paint.
        bind.closeText.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        bind.numText.text = "+" + RewardPopupHelper.getContinueNum()
        bind.goldText.text = "+" + RewardPopupHelper.getContinueGold()

        val spanStr = "可继续翻倍${RewardPopupHelper.getContinueTimes()}次"
        // The span covers the first match of the count, so 3 gives "可继续翻倍3次" with start 5 and end
        // 6; the prefix holds no digits, so the first match is the count itself.
        bind.descText.text = SpanBuilder.of(spanStr)
            .colorSpan(
                ThemeColors.highlightColor(),
                spanStr.indexOf(RewardPopupHelper.getContinueTimes().toString(),0,false),
                spanStr.indexOf(RewardPopupHelper.getContinueTimes().toString(),0,false) + RewardPopupHelper.getContinueTimes().toString().length
            )
            .build()
        //继续翻倍按钮
        bind.videoButton.setOnClick(clickCall = ContinueRewardVideoClick(mActivity, bind, popup, videoCall, finishCall))
        //关闭按钮
        bind.closeText.setOnClick(clickCall = ContinueRewardCloseClick(popup, finishCall))
        //关闭图标
        bind.closeIcon.setOnClick(clickCall = ContinueRewardCloseIconClick(popup, finishCall))
    }
}
