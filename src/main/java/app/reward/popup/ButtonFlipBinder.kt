/*
 * Binds the reward-image popup layout when the popup dialog invokes it with the inflated view. It
 * starts a pulse animation on the reward button and publishes that animator through the shared
 * reference the caller holds. It also sets the flip camera distance and routes throttled clicks to
 * RewardImageRunnableClick.
 */
package app.reward.popup

import android.animation.Animator
import android.app.Activity
import android.view.View
import com.android.base.ext.ClickHelper.clickThrottle
import app.common.anim.AnimationHelper
import app.utils.widget.popup.PopupDialog
import app.databinding.RewardImageBinding
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Ref

class ButtonFlipBinder(private val btnAnimator: Ref.ObjectRef<Animator?>, private val activity: Activity, private val call:()->Unit)
    : Function3<PopupDialog, View, CompositeDisposable, Unit> {
    override fun invoke(popup: PopupDialog, view: View, disposable: CompositeDisposable) {
        RewardImageBinding.bind(view).apply {
            btnAnimator.element = AnimationHelper.pulseAnimator(btnReward)

            //按钮3D翻转时的镜头距离
            // cameraDistance is in pixels, so it scales with density to keep the same flip
            // perspective on every screen. Density 2.0 gives 32000.
            btnReward.cameraDistance = activity.resources.displayMetrics.density * 16000
            // Each press builds a fresh RewardImageRunnableClick from this binding, the popup and
            // the callback, and invokes it with the button.
            btnReward.clickThrottle { RewardImageRunnableClick(this, popup, call).invoke(btnReward) }
        }
    }
}
