package app.reward.popup

import android.animation.Animator
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import app.base.ext.util.gone
import app.databinding.DoubleRewardBinding
import app.databinding.PlayFinishedBinding
import app.utils.widget.popup.PopupDialog
import com.yx.bsdj.R
import com.yx.bsdj.aext.ui.withdraw.data.CashLimit
import com.android.base.ext.ClickHelper.setOnClick
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposables
import kotlin.jvm.internal.Ref

/** The server's doubling rule: how many times a reward may be doubled in a row. */
data class RewardSetting(val doubleTimes: Int = 0)

/** The server's popup rule: seconds before the withdraw-type popup shows its guide. */
data class DialogSetting(val guideDelay: Int = 0)

/** Opens each reward popup with its content, and keeps the counters of a run of doubled rewards. */
object RewardPopupHelper {
    var pendingCoins = 0L
    var accumulatedCoins = 0L
    var remainingTimes = 0
    var pendingMoney = 0L
    var accumulatedMoney = 0L
    private var doubleCount = 0
    private var rewardNum = 0L
    private var rewardGold = 0L
    private var continueNum = 0L
    private var continueGold = 0L
    private var continueTimes = 0
    private var guideDelay = 0
    private var doubleVideo: () -> Unit = {}
    private var continuePopup: PopupDialog? = null
    private var continueBind: DoubleRewardBinding? = null

    fun setRewardSetting(setting: RewardSetting?) { doubleCount = setting?.doubleTimes ?: 0 }
    fun setDialogSetting(setting: DialogSetting?) { guideDelay = setting?.guideDelay ?: 0 }
    fun guideDelaySeconds() = guideDelay
    fun getDoubleCount() = doubleCount
    fun setDoubleCount(count: Int) { doubleCount = count }
    fun setRewardNum(num: Long) { rewardNum = num }
    fun setRewardGold(gold: Long) { rewardGold = gold }
    fun getContinueNum() = continueNum
    fun getContinueGold() = continueGold
    fun getContinueTimes() = continueTimes

    /** Shows the layout with the content, and stops the content's animators and handler when it closes. */
    private fun show(activity: Activity, layout: Int, content: (PopupDialog, View, CompositeDisposable) -> Unit,
                     vararg refs: Ref.ObjectRef<out Any?>) = PopupDialog(activity, layout) { popup, view, disposable ->
        content(popup, view, disposable)
        disposable.add(Disposables.fromAction {
            refs.forEach { (it.element as? Animator)?.cancel(); (it.element as? Handler)?.removeCallbacksAndMessages(null) }
        })
    }.show()

    fun showPreferenceDialog(activity: Activity, nanStr: String, nvStr: String, call: (Int) -> Unit) =
        show(activity, R.layout.choice_items, ChoiceBinder(nanStr, nvStr, call))

    fun showWelcomeDialog(activity: Activity, call: () -> Unit) = Ref.ObjectRef<Animator?>().let {
        show(activity, R.layout.reward_image, ButtonFlipBinder(it, activity, call), it)
    }

    fun showRewardDialog(activity: Activity, num: Long, gold: Long, call: () -> Unit): PopupDialog {
        val light = Ref.ObjectRef<Animator?>()
        val button = Ref.ObjectRef<Animator?>()
        return show(activity, R.layout.reward_gold, GoldRewardBinder(light, button, num, gold, call), light, button)
    }

    /** [gold] is the reward shown, [money] the price; [value] fills the description of types 2 and 5. */
    fun showRewardDialog(activity: Activity, gold: Long, type: Int, success: () -> Unit, call: () -> Unit,
                         value: Int = 0, money: Long = 0L) = Ref.ObjectRef<Animator>().let {
        show(activity, R.layout.continue_reward, RewardResultContent(success, it, type, money, gold, activity, value, call), it)
    }

    fun showCashResultDialog(activity: Activity, amount: Long, success: () -> Unit, call: () -> Unit) =
        Ref.ObjectRef<Animator>().let {
            show(activity, R.layout.continue_reward, RewardResultContent(success, it, 1, amount, 0L, activity, 0, call), it)
        }

    /** Starts a run of doubling: the totals restart and [videoCall] is what each further doubling plays. */
    fun showTaskReward(activity: Activity, num: Long, gold: Long, videoCall: () -> Unit, finishCall: () -> Unit): PopupDialog {
        accumulatedCoins = 0L
        accumulatedMoney = 0L
        remainingTimes = doubleCount
        doubleVideo = videoCall
        return show(activity, R.layout.double_reward, DoubleRewardContent(num, gold, videoCall, finishCall))
    }

    /**
     * After a doubled reward: while doublings remain, the continue panel shows the totals (refreshed in place when
     * it is open) and closes into [resultCall]; with none left from the start, [animCall] runs.
     */
    fun dispatchReward(activity: Activity, resultCall: () -> Unit, animCall: () -> Unit) {
        continueNum = accumulatedCoins
        continueGold = accumulatedMoney
        continueTimes = remainingTimes
        val popup = continuePopup?.takeIf { it.isShowing }
        when {
            popup != null -> ContinueRewardContent(activity, doubleVideo, resultCall)(popup, continueBind!!.root, CompositeDisposable())
            continueTimes > 0 -> show(activity, R.layout.double_reward, ContinueRewardContent(activity, doubleVideo, resultCall))
            else -> animCall()
        }
    }

    /** The continue panel's next doubling: it stays open, and the reward that [videoCall] brings refreshes it. */
    fun showContinueReward(activity: Activity, bind: DoubleRewardBinding, popup: PopupDialog, videoCall: () -> Unit) {
        continuePopup = popup
        continueBind = bind
        videoCall()
    }

    /** [type] is the withdraw check's code, 1 to 4; [money] fills the tip of code 2, the amount still missing. */
    fun showWithdrawTipDialog(activity: Activity, type: Int, money: String, call: () -> Unit) =
        show(activity, R.layout.play_finished, { popup, view, _ ->
            PlayFinishedBinding.bind(view).apply {
                contentText.text = String.format(activity.resources.getStringArray(R.array.withdraw_tips)[type - 1], money)
                cancelButton.gone()
                confirmButton.setText(R.string.withdraw_tip_ok)
                confirmButton.setOnClick(clickCall = ClosePopupAction(popup, call))
            }
        })

    fun showActiveDialog(activity: Activity, cur: Int, configs: List<CashLimit.LevelConf>) =
        show(activity, R.layout.level_list, LevelListBinder(cur, configs, activity))

    fun showUnlockDialog(activity: Activity, unlockNum: Int, num: Long, call: (PopupDialog) -> Unit) =
        show(activity, R.layout.unlock, UnlockBinder(activity, unlockNum, num, call))

    fun showPlayFinished(activity: Activity, name: String, callback: (Boolean) -> Unit) =
        show(activity, R.layout.play_finished, PlayFinishedContent(name, callback))

    fun showBoxReward(activity: Activity, num: Long, call: (PopupDialog) -> Unit) =
        show(activity, R.layout.box_reward, BoxRewardContent(num, call, activity))

    fun showWithdrawType(activity: Activity, call: (Int, PopupDialog) -> Unit): PopupDialog {
        val handler = Ref.ObjectRef<Handler>().apply { element = Handler(Looper.getMainLooper()) }
        val guide = Ref.ObjectRef<Animator?>()
        val tip = Ref.ObjectRef<Animator?>()
        return show(activity, R.layout.withdraw_type, WithdrawTypeBinder(handler, guide, tip, call), handler, guide, tip)
    }
}
