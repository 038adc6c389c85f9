/*
 * Fills the double-reward popup from the num and gold passed in, unlike ContinueRewardContent,
 * which reads them from RewardPopupHelper. It also hands num and gold to RewardPopupHelper before
 * wiring any taps, so the values are set before a handler can run. The video button dismisses the
 * popup and calls videoCall, while the close text and the close icon dismiss it and call
 * finishCall.
 */
package app.reward.popup

import app.reward.theme.ThemeColors
import android.graphics.Paint
import android.view.View
import app.databinding.DoubleRewardBinding
import app.utils.widget.popup.PopupDialog
import com.android.base.ext.ClickHelper.setOnClick
import common.ext.SpanBuilder
import modules.base.core.util.ViewUtils
import io.reactivex.disposables.CompositeDisposable

//双倍奖励面板内容处理
class DoubleRewardContent(private val num: Long, private val gold: Long, private val videoCall: () -> Unit, private val finishCall: () -> Unit) : (PopupDialog, View, CompositeDisposable) -> Unit {
    override fun invoke(popup: PopupDialog, view: View, disposable: CompositeDisposable) {
        //初始化绑定
        val bind = DoubleRewardBinding.bind(view)
        // goldText is shown explicitly here, while ContinueRewardContent, which uses the same
        // layout, leaves its visibility as it is.
        ViewUtils.show(bind.goldText)
        //初始化奖励数值
        bind.numText.text = "+$num"
        bind.goldText.text = "+$gold"
        //关闭文本加下划线
        bind.closeText.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        //翻倍描述
        val spanStr = "可连续翻倍${RewardPopupHelper.getDoubleCount()}次"
        //继续翻倍的数量
        RewardPopupHelper.setDoubleCount(RewardPopupHelper.getDoubleCount())
        //本次奖励
        RewardPopupHelper.setRewardNum(num)
        //本次翻倍
        RewardPopupHelper.setRewardGold(gold)
        // For the highlight span, a double count of 12 gives "可连续翻倍12次" with start 5 and end 7.
        bind.descText.text = SpanBuilder.of(spanStr)
                .colorSpan(
                        ThemeColors.highlightColor(),
                        spanStr.indexOf(RewardPopupHelper.getDoubleCount().toString(), 0, false),
                        spanStr.indexOf(RewardPopupHelper.getDoubleCount().toString(), 0, false) + RewardPopupHelper.getDoubleCount().toString().length
                )
                .build()
        //视频按钮监听
        bind.videoButton.setOnClick(clickCall = DoubleRewardVideoClick(popup, videoCall))
        //关闭按钮监听
        bind.closeText.setOnClick(clickCall = DoubleRewardCloseClick(popup, finishCall))
        //关闭图标按钮监听
        bind.closeIcon.setOnClick(clickCall = DoubleRewardCloseIconClick(popup, finishCall))
    }
}
