/*
 * Fills the final reward result popup and picks its wording by type. It starts the outer light,
 * calls success, and stores the inner light animator in the caller's Ref. Then it sets the amount
 * views and wires the close text and the close icon, which both stop the outer light, dismiss the
 * popup and run call. Title and description come from string resources for types 1 to 6, and value
 * is formatted into the description only for types 2 and 5.
 */
package app.reward.popup

import android.animation.Animator
import android.app.Activity
import android.view.View
import app.databinding.ContinueRewardBinding
import com.yx.bsdj.R
import app.common.PriceFormatter
import app.common.anim.AnimationHelper
import app.utils.widget.popup.PopupDialog
import com.android.base.ext.ClickHelper.setOnClick
import modules.base.core.util.ViewUtils
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Ref

/**
 * type selects both the visible amount views and the wording; a value outside 1 to 6 sets no title
 * or description, leaving whatever text the layout already holds.
 */
class RewardResultContent(
        private val success:()->Unit,
        private val lightAnimator : Ref.ObjectRef<Animator>,
        private val type : Int,
        private val num : Long,
        private val gold : Long,
        private val mActivity: Activity,
        private val value : Int,
        private val call : () -> Unit
) : (PopupDialog, View, CompositeDisposable) -> Unit {
    override fun invoke(popup: PopupDialog, view: View, disposable: CompositeDisposable) {
        //数据绑定
        val bind = ContinueRewardBinding.bind(view)
        //开启外发光
        bind.lightView.startLight()
        //成功回调
        success()

        //开启内发光
        lightAnimator.element = AnimationHelper.lightAnimator(bind.lightImage)
        // Only type 2 shows rewardText here; types 3 to 6 still set rewardText to "+gold", but its
        // visibility is left as the layout sets it.
        if (type == 2) {
            ViewUtils.show(bind.rewardText)
        }
        // num is formatted as the price for every type. Type 1 shows it as the only amount; every
        // other type also gets gold as the reward.
        bind.priceText.text = PriceFormatter.formatWithPrefix(num)
        // For example, type 1 shows priceText and leaves rewardText's text untouched, while type 4
        // with gold 30 sets rewardText to "+30" and does not show priceText here.
        if (type == 1) {
            ViewUtils.show(bind.priceText)
        } else {
            bind.rewardText.text = "+$gold"
        }
        //点击关闭图标
        bind.closeIcon.setOnClick(clickCall = RewardResultCloseIconClick(bind, popup, call))
        //点击关闭
        bind.closeText.setOnClick(clickCall = RewardResultCloseClick(bind, popup, call))
        //不同类文案
        when (type) {
            1 -> {
                bind.titleText.text = mActivity.getString(R.string.str_cash_title)
                bind.descText.text = mActivity.getString(R.string.str_cash_des)
            }
            2 -> {
                bind.titleText.text = mActivity.getString(R.string.str_qdrw_title)
                bind.descText.text = java.lang.String.format(mActivity.getString(R.string.str_qdrw_des), value)
            }
            3 -> {
                bind.titleText.text = mActivity.getString(R.string.str_task_title)
                bind.descText.text = mActivity.getString(R.string.str_task_des)
            }
            4 -> {
                bind.titleText.text = mActivity.getString(R.string.str_get_title)
                bind.descText.text = mActivity.getString(R.string.str_get_des)
            }
            5 -> {
                bind.titleText.text = mActivity.getString(R.string.str_jjshipin_title)
                bind.descText.text = java.lang.String.format(mActivity.getString(R.string.str_jjshipin_des), value)
            }
            // Type 6 only makes descText visible and keeps whatever text it already holds.
            6 -> {
                bind.titleText.text = mActivity.getString(R.string.str_double_title)
                ViewUtils.show(bind.descText)
            }
        }
    }
}
