/*
 * Binds the gold-reward popup: it starts a light animation and a confirm-button pulse, storing
 * both animators in the caller's shared references, and shows the formatted amount and the gold
 * gain.
 */
package app.reward.popup

import android.animation.Animator
import android.view.View
import com.android.base.ext.ClickHelper.clickThrottle
import app.common.anim.AnimationHelper
import app.common.PriceFormatter
import app.utils.widget.popup.PopupDialog
import app.databinding.RewardGoldBinding
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Ref

class GoldRewardBinder(private val lightAnimator: Ref.ObjectRef<Animator?>,
    private val btnAnimator: Ref.ObjectRef<Animator?>, private val num:Long, private val gold:Long, private val call:()->Unit)
    : Function3<PopupDialog, View, CompositeDisposable, Unit> {
    override fun invoke(popup: PopupDialog, view: View, disposable: CompositeDisposable) {
        RewardGoldBinding.bind(view).apply {
            lightAnimator.element = AnimationHelper.lightAnimator(ivLight)
            btnAnimator.element = AnimationHelper.pulseAnimator(btnConfirm)
            tvNum.text = PriceFormatter.formatWithPrefix(num)
            // Gold is shown with a leading plus and no formatting, so 50 becomes +50.
            tvGold.text = "+$gold"
            btnConfirm.clickThrottle {
                // The popup closes before the callback runs.
                PopupDialog.close(popup)
                call()
            }
        }
    }
}
