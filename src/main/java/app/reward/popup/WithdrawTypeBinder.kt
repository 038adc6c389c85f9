/*
 * Binds the withdraw-type popup with two mutually exclusive options. A guide view appears and
 * pulses after a delay through the shared handler, unless the user picks an option first. Picking
 * one toggles it, clears the other, updates the withdraw button's selected state and shows a
 * pulsing tip once. The withdraw button reports the chosen type and the popup to the callback.
 */
package app.reward.popup

import android.animation.Animator
import android.os.Handler
import android.view.View
import com.android.base.ext.ClickHelper.clickThrottle
import app.base.ext.util.gone
import app.base.ext.util.toast
import app.base.ext.util.visible
import app.common.anim.AnimationHelper
import app.utils.widget.popup.PopupDialog
import app.databinding.WithdrawTypeBinding
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Ref

class WithdrawTypeBinder(
    private val delayH: Ref.ObjectRef<Handler>,
    private val guideAnimator: Ref.ObjectRef<Animator?>,
    private val tipAnimator: Ref.ObjectRef<Animator?>,
    private val call: (Int, PopupDialog) -> Unit)
: Function3<PopupDialog, View, CompositeDisposable, Unit> {
    override fun invoke(popup: PopupDialog, view: View, compositeDisposable: CompositeDisposable) {
        WithdrawTypeBinding.bind(view).apply {
            //延时显示引导并开始动画
            delayH.element.postDelayed({
                    guide.visible()
                    guideAnimator.element = AnimationHelper.pulseAnimator(guide)
                }, RewardPopupHelper.guideDelaySeconds() * 1000L)

            itemFirst.setOnClickListener {
                checkFirst.isSelected = !checkFirst.isSelected
                checkSecond.isSelected = false
                // The button's selected flag mirrors whether any option is chosen, and the
                // withdraw click checks it.
                btnWithdraw.isSelected = checkFirst.isSelected || checkSecond.isSelected
                // The tip animator starts only while the tip is still gone, so repeat taps don't
                // start another.
                if (checkFirst.isSelected && tip.visibility == View.GONE) {
                    tipAnimator.element = AnimationHelper.pulseAnimator(tip)
                    tip.visible()
                }
                // Clears every pending message on the shared handler, which keeps the delayed
                // guide from appearing.
                delayH.element.removeCallbacksAndMessages(null)
                if (guide.visibility == View.VISIBLE) {
                    guideAnimator.element?.cancel()
                    guide.gone()
                }
            }
            itemSecond.setOnClickListener {
                checkSecond.isSelected = !checkSecond.isSelected
                checkFirst.isSelected = false
                btnWithdraw.isSelected = checkFirst.isSelected || checkSecond.isSelected
                if (checkSecond.isSelected && tip.visibility == View.GONE) {
                    tipAnimator.element = AnimationHelper.pulseAnimator(tip)
                    tip.visible()
                }
                delayH.element.removeCallbacksAndMessages(null)
                if (guide.visibility == View.VISIBLE) {
                    guideAnimator.element?.cancel()
                    guide.gone()
                }
            }
            btnWithdraw.clickThrottle {
                if (!it.isSelected){
                    "请选择提现方式".toast()
                    return@clickThrottle
                }
                // 0 means the first option and 1 the second; the popup stays open for the
                // callback.
                val txType = if (checkFirst.isSelected) 0 else 1
                call(txType, popup)
            }
        }
    }
}
