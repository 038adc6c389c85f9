/*
 * Drives a task page that shows a seven-day sign-in strip, a list of tasks with per-second
 * countdowns, the coin balance, and reward flows that chain an ad dialog, a reward popup and a
 * coin animation. Data flows from refreshData, which collects taskViewModel.taskResult(), into
 * applyTaskResult; that binds the sign strip, replaces the rows of the list the adapter was built
 * on, and restarts the view model countdown. Timer events from manageFlow either refresh the page
 * or tick each row's countdown. Ad and double-reward results are staged in RewardPopupHelper's
 * shared fields until a dialog or animation callback pushes them into walletViewModel and zeroes
 * them. Collectors start from initAdapter once the fragment is started, onResume refreshes each
 * time, and onDestroyView cancels launchJob.
 */
package reward.task

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.base.bus.channel.receiveEvent
import com.android.base.bus.channel.receiveTag
import com.android.base.ext.ClickHelper.singleClick
import com.android.base.ext.NavHelper
import common.ext.SpanBuilder
import com.android.base.utils.TimeUtils
import lib.base.core.util.ToastHelper
import modules.base.core.util.ViewUtils
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.yx.bsdj.R
import com.yx.bsdj.ad.dialog.AdDialog
import com.yx.bsdj.aext.net.model.TaskInfoData
import com.yx.bsdj.aext.net.model.TaskResult
import app.reward.popup.RewardPopupHelper
import com.yx.bsdj.aext.ui.task.adapter.TaskAdapter
import app.common.PriceFormatter.formatAmount
import com.yx.bsdj.app.mainpage.repository.MainNavDirections
import app.mainpage.repository.MainViewModel
import com.yx.bsdj.normalbus.ui.main.event.BoxAwardEvent
import app.page.BasePageFragment
import app.channel.config.AdPosIds
import com.yx.bsdj.databinding.TaskBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import logging.Logger
import com.yx.bsdj.aext.net.model.LookVideoModel
import java.util.ArrayList

class TaskFragment : BasePageFragment<TaskBinding>() {

    companion object {
        fun newInstance(): TaskFragment {
            return TaskFragment()
        }
    }

    private val taskViewModel: TaskViewModel by viewModels()
    private val walletViewModel: MainViewModel by activityViewModels()
    /**
     * Holds the job running manageFlow so onDestroyView can cancel those collectors; stays null
     * until initAdapter runs.
     */
    private var launchJob: Job? = null

    /**
     * Sign-in day count from the last bindSignDetail call; the sign-result dialog in manageFlow is
     * passed this value plus one.
     */
    private var signDays = 0

    override fun getPageTitle() = "赚钱"
    override fun getPageType() = R.attr.rs_theme_task_type
    override fun getPageName() = "任务页面"
    override fun getPageId() = R.id.mainFragment

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): TaskBinding {
        return TaskBinding.inflate(inflater, container, false)
    }

    override fun onPageShown() {
        super.onPageShown()
    }

    override fun initView() {
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        // Back handling is turned off before the adapter and collectors are wired, so this page
        // does not take the back press.
        backCallback.isEnabled = false
        initAdapter()
        hookViews()
        ViewUtils.visible(mBinding.rewardAnimView)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the three collectors in manageFlow. The tag and event receivers started in
        // initAdapter are not tied to launchJob; they end with the view's lifecycle.
        launchJob?.cancel()
    }

    override fun onResume() {
        super.onResume()
        // Re-applies the bar style on every resume, then reloads task data, so returning to the
        // page always shows fresh state.
        ImmersionBar.with(mActivity)
            .hideBar(BarHide.FLAG_SHOW_BAR)
            .statusBarDarkFont(true)
            .init()
        refreshData()
    }

    private fun hookViews() {

    }

    fun getTaskTabIndex(): Int {
        // Compared with walletViewModel.currentTab() in initTags, so box events act only while
        // that tab value is 3.
        return 3
    }

    /**
     * This same list instance is handed to TaskAdapter below; applyTaskResult and tickCountdown
     * change it in place and then notify the adapter.
     */
    private val list = ArrayList<TaskInfoData>()
    private val adapter = TaskAdapter(list)

    /**
     * 绑定签到数据
     */
    private fun bindSignDetail(result: TaskResult) {
        // Runs on every refresh. needSign is only set to true here and is never reset to false,
        // and the day views are re-bound with this result's data each time.
        val data = result.signDetail()
        signDays = data.signDays()
        if (!data.isTodaySigned()) {
            // 没有签到
            taskViewModel.needSign().value = true
        }
        mBinding.tvSignDays.text = "已签${data.signDays()}/7天"
        val values = data.rewards()
        // Day texts are written only when exactly seven rewards arrive; any other size leaves the
        // previous texts in place.
        if (values.size == 7) {
            mBinding.tvDay1.text = values[0].toString()
            mBinding.tvDay2.text = values[1].toString()
            mBinding.tvDay3.text = values[2].toString()
            mBinding.tvDay4.text = values[3].toString()
            mBinding.tvDay5.text = values[4].toString()
            mBinding.tvDay6.text = values[5].toString()
        }

        // Example: with signDays 3, day views 1 to 3 are selected and their labels take the first
        // colour, while days 4 to 7 stay unselected with the second colour.
        mBinding.tvDay1.isSelected = data.signDays() >= 1
        mBinding.tvDay2.isSelected = data.signDays() >= 2
        mBinding.tvDay3.isSelected = data.signDays() >= 3
        mBinding.tvDay4.isSelected = data.signDays() >= 4
        mBinding.tvDay5.isSelected = data.signDays() >= 5
        mBinding.tvDay6.isSelected = data.signDays() >= 6

        mBinding.tvDayLabel1.setTextColor(if (data.signDays() >= 1) Color.parseColor("#C6C6C6") else Color.parseColor("#666666"))
        mBinding.tvDayLabel2.setTextColor(if (data.signDays() >= 2) Color.parseColor("#C6C6C6") else Color.parseColor("#666666"))
        mBinding.tvDayLabel3.setTextColor(if (data.signDays() >= 3) Color.parseColor("#C6C6C6") else Color.parseColor("#666666"))
        mBinding.tvDayLabel4.setTextColor(if (data.signDays() >= 4) Color.parseColor("#C6C6C6") else Color.parseColor("#666666"))
        mBinding.tvDayLabel5.setTextColor(if (data.signDays() >= 5) Color.parseColor("#C6C6C6") else Color.parseColor("#666666"))
        mBinding.tvDayLabel6.setTextColor(if (data.signDays() >= 6) Color.parseColor("#C6C6C6") else Color.parseColor("#666666"))
        mBinding.tvDayLabel7.setTextColor(if (data.signDays() >= 7) Color.parseColor("#C6C6C6") else Color.parseColor("#666666"))

        // Each click handler captures this result's data, so it reports the state from the last
        // refresh. Tapping an unsigned day formats str_task_sign with that day's number, for
        // example 5 for tvDay5.
        mBinding.tvDay1.singleClick(disabledDebounce = false) {
            if (data.signDays() >= 1) {
                ToastHelper.show(mActivity.getString(R.string.signed))
            } else {
                ToastHelper.show(String.format(mActivity.getString(R.string.str_task_sign), 1))
            }
        }
        mBinding.tvDay2.singleClick(disabledDebounce = false) {
            if (data.signDays() >= 2) {
                ToastHelper.show(mActivity.getString(R.string.signed))
            } else {
                ToastHelper.show(String.format(mActivity.getString(R.string.str_task_sign), 2))
            }
        }
        mBinding.tvDay3.singleClick(disabledDebounce = false) {
            if (data.signDays() >= 3) {
                ToastHelper.show(mActivity.getString(R.string.signed))
            } else {
                ToastHelper.show(String.format(mActivity.getString(R.string.str_task_sign), 3))
            }
        }
        mBinding.tvDay4.singleClick(disabledDebounce = false) {
            if (data.signDays() >= 4) {
                ToastHelper.show(mActivity.getString(R.string.signed))
            } else {
                ToastHelper.show(String.format(mActivity.getString(R.string.str_task_sign), 4))
            }
        }
        mBinding.tvDay5.singleClick(disabledDebounce = false) {
            if (data.signDays() >= 5) {
                ToastHelper.show(mActivity.getString(R.string.signed))
            } else {
                ToastHelper.show(String.format(mActivity.getString(R.string.str_task_sign), 5))
            }
        }
        mBinding.tvDay6.singleClick(disabledDebounce = false) {
            if (data.signDays() >= 6) {
                ToastHelper.show(mActivity.getString(R.string.signed))
            } else {
                ToastHelper.show(String.format(mActivity.getString(R.string.str_task_sign), 6))
            }
        }
        mBinding.ivDay7.singleClick(disabledDebounce = false) {
            if (data.signDays() >= 7) {
                ToastHelper.show(mActivity.getString(R.string.signed))
            } else {
                ToastHelper.show(String.format(mActivity.getString(R.string.str_task_sign), 7))
            }
        }
    }

    /**
     * Binds the sign strip first, then swaps in the task rows and seeds the view model countdown
     * with countdownSeconds().
     */
    private fun applyTaskResult(result: TaskResult) {
        bindSignDetail(result)
        // 绑定任务数据
        list.clear()
        list.addAll(result.tasks())
        adapter.notifyDataSetChanged()
        Logger.debug("任务倒计时==" + taskViewModel.countdownSeconds())
        taskViewModel.countdown().value = taskViewModel.countdownSeconds()
    }

    /**
     * 任务倒计时
     */
    private fun tickCountdown() {
        // Only rows of type 1 count down. Example: a countDown of 2 becomes 1 and then 0, and each
        // step reformats countDownText in milliseconds and sends a partial "count_down_time"
        // update. The next tick makes it -1, which triggers refreshData once; after that the row
        // fails the >= 0 check and is skipped.
        list.forEachIndexed { index, taskInfoData ->
            if (taskInfoData.type == 1) {
                if (taskInfoData.countDown >= 0) {
                    taskInfoData.countDown = taskInfoData.countDown - 1
                    if (taskInfoData.countDown >= 0) {
                        taskInfoData.countDownText = TimeUtils.formatTime(taskInfoData.countDown * 1000L)
                        adapter.notifyItemChanged(index, "count_down_time")
                    }
                    if (taskInfoData.countDown == -1) {
                        refreshData()
                    }
                }
            }
        }
    }

    /**
     * 刷新数据
     */
    private fun refreshData() {
        // Each call attaches a collector to taskResult() in lifecycleScope. Every emission ends
        // the pull-to-refresh spinner and re-applies the result.
        taskViewModel.taskResult().onEach {
            mBinding.refreshLayout.finishRefresh()
            applyTaskResult(it)
        }.launchIn(lifecycleScope)
    }

    private fun showMoneyGain(money: LookVideoModel.MoneyDetail) {
        // Updates the money balance only for a successful result with a positive amount; otherwise
        // the balance is left unchanged.
        if (money.isSuccess() && money.amount() > 0) {
            walletViewModel.moneyBalance().value = money.total()
        }
    }

    /**
     * 动画之后再执行
     */
    private fun playAnimation(money: Long, animaFinish: () -> Unit) {
        // Two animations run in parallel: the coin animation plays right away, and 600 ms later
        // rewardAnimView flies to ivIconJb. animaFinish runs only when that fly-to animation
        // finishes, not when the coin animation ends.
        ViewUtils.visible(mBinding.animCoin)
        mBinding.animCoin.playAnimation()
        mBinding.animCoin.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                ViewUtils.gone(mBinding.animCoin)
                // The listener removes itself after the first end, so repeated calls do not stack
                // up listeners that hide animCoin.
                mBinding.animCoin.removeAnimatorListener(this)
            }
        })
        mBinding.rewardAnimView.postDelayed({
            walletViewModel.startRewardAnim()
            mBinding.rewardAnimView.animateTo(mBinding.ivIconJb) {
                Logger.debug("红包动画完成了=")
                animaFinish.invoke()
            }
        }, 600L)
    }

    /**
     * 翻倍奖励结果
     */
    private val handleLookModel: (LookVideoModel) -> Unit = {
        if (it.redBagDetail().isSuccess()) {
            // Stages the new coin and money totals and adds this reward's amounts to the running
            // totals, all in RewardPopupHelper's shared fields. remainingTimes is lowered by one
            // for each successful result.
            RewardPopupHelper.pendingCoins = it.redBagDetail().total()
            RewardPopupHelper.accumulatedCoins = RewardPopupHelper.accumulatedCoins + it.redBagDetail().amount()

            RewardPopupHelper.remainingTimes = RewardPopupHelper.remainingTimes - 1
            RewardPopupHelper.pendingMoney = it.moneyDetail().total()
            RewardPopupHelper.accumulatedMoney = RewardPopupHelper.accumulatedMoney + it.moneyDetail().amount()
            // Both branches handed to dispatchReward finish the same way: they refresh, push any
            // staged positive totals into walletViewModel, and reset them to zero so a later
            // callback cannot apply them again. The first branch shows dialog type 6 with the
            // accumulated amounts; the second plays the coin animation instead.
            RewardPopupHelper.dispatchReward(mActivity, {
                RewardPopupHelper.showRewardDialog(mActivity, RewardPopupHelper.accumulatedCoins, 6, {
                    walletViewModel.refreshWallet()
                }, {
                    refreshData()
                    if (RewardPopupHelper.pendingCoins > 0L) {
                        walletViewModel.coinBalance().value = RewardPopupHelper.pendingCoins
                        RewardPopupHelper.pendingCoins = 0L
                    }
                    if (RewardPopupHelper.pendingMoney > 0L) {
                        walletViewModel.moneyBalance().value = RewardPopupHelper.pendingMoney
                        RewardPopupHelper.pendingMoney = 0L
                    }
                }, money = RewardPopupHelper.accumulatedMoney)
            }, {
                playAnimation(RewardPopupHelper.accumulatedCoins) {
                    refreshData()
                    if (RewardPopupHelper.pendingCoins > 0L) {
                        walletViewModel.coinBalance().value = RewardPopupHelper.pendingCoins
                        RewardPopupHelper.pendingCoins = 0L
                    }
                    if (RewardPopupHelper.pendingMoney > 0L) {
                        walletViewModel.moneyBalance().value = RewardPopupHelper.pendingMoney
                        RewardPopupHelper.pendingMoney = 0L
                    }
                }
            })
        }
    }

    private fun showAdDialog() {
        // The ad result is claimed under the "task" source. A failure only shows a toast; a
        // success refreshes the page and, when the red bag succeeded, shows reward dialog type 3.
        val dialog = AdDialog.create(mActivity, "任务看广告", 0, AdPosIds.posFourth, {
            walletViewModel.receiveVideoReward(it, "task", true, true, {
                ToastHelper.show("领取失败")
            }) {
                refreshData()
                if (it.redBagDetail().isSuccess()) {
                    RewardPopupHelper.showRewardDialog(mActivity, it.redBagDetail().amount(), 3, {
                        walletViewModel.refreshWallet()
                    }, {
                        // After the animation, the coin balance is set to the red bag total, and
                        // the money balance is updated only when showMoneyGain accepts the money
                        // detail.
                        playAnimation(it.redBagDetail().amount()) {
                            walletViewModel.coinBalance().value = it.redBagDetail().total()
                            showMoneyGain(it.moneyDetail())
                        }
                    }, money = it.moneyDetail().amount())
                }
            }
        })
        dialog.setOnSkipped {
            ToastHelper.show(mActivity.resources.getString(R.string.str_skip_video))
        }
        dialog.setOnCancel {}
        dialog.setOnFailed {
        }
        dialog.show("")
    }

    private fun initAdapter() {
        // Only pull-to-refresh is enabled; load-more is off because the whole list comes from a
        // single taskResult emission.
        mBinding.refreshLayout.setEnableLoadMore(false)
        mBinding.refreshLayout.setEnableRefresh(true)
        mBinding.refreshLayout.setEnableOverScrollDrag(true)
        mBinding.refreshLayout.setOnRefreshListener {
            refreshData()
        }
        adapter.setOnAdClick {
            showAdDialog()
        }
        adapter.setOnJumpClick {
            walletViewModel.handleTaskJump()
        }
        adapter.setOnGuideClick {}
        adapter.setOnTaskClick {
            manageTask(it)
        }

        val layoutManager = LinearLayoutManager(mActivity)
        // Removing the item animator keeps the once-per-second countdown updates from running
        // change animations on the rows.
        mBinding.rvTask.itemAnimator = null
        mBinding.rvTask.layoutManager = layoutManager
        mBinding.rvTask.adapter = adapter
        // manageFlow runs under launchJob so onDestroyView can stop it. The tag receivers and the
        // withdraw click are set up in a separate block that launchJob does not track.
        launchJob = lifecycleScope.launchWhenStarted { manageFlow() }
        lifecycleScope.launchWhenStarted {
            initTags()
            initWithdrawEntry()
        }
    }

    private fun initWithdrawEntry() {
        mBinding.ivWithdraw.singleClick(disabledDebounce = false) {
            val action = MainNavDirections.actionMainFragmentToWithdrawFragment()
            // Navigation goes through the controller found for getPageId(); if no controller is
            // returned, the tap does nothing.
            NavHelper.findController(this, getPageId())?.navigate(action)
        }
    }

    private fun initTags() {
        // Both receivers are bound to viewLifecycleOwner, so they stop when the view is destroyed.
        viewLifecycleOwner.receiveTag("EVNT_BOX_CALL_BACK") {
            // Box events are acted on only while the current tab equals getTaskTabIndex(),
            // which is 3.
            if (walletViewModel.currentTab().value == getTaskTabIndex()) {
                refreshData()
            }
        }
        viewLifecycleOwner.receiveEvent<BoxAwardEvent>("EVENT_BOX_AWARD") { bean ->
            Logger.debug("宝箱奖励")
            if (walletViewModel.currentTab().value == getTaskTabIndex()) {
                // The box reward is animated first; the coin and money balances from the event are
                // applied only after the fly animation completes.
                playAnimation(bean.coins()) {
                    walletViewModel.coinBalance().value = bean.coins()
                    walletViewModel.moneyBalance().value = bean.money()
                }
            }
        }
    }

    private suspend fun manageFlow() {
        // supervisorScope keeps a failure in one of the three collectors from cancelling the other
        // two.
        supervisorScope {
            launch {
                walletViewModel.coinBalance().collectLatest { money ->
                    val formatAmount = "≈${money.formatAmount()}"
                    val text = "$money$formatAmount"
                    mBinding.tvMoney.setText(
                        SpanBuilder.of(text).textSize(
                            if (text.length > 10) 10 else 21, text.indexOf(formatAmount),
                            text.length
                        ).build()
                    )
                }
            }
            launch {
                // Event 0 reloads the page and event 1 advances every row's countdown; other
                // values are ignored.
                taskViewModel.timerEvents().collectLatest {
                    Logger.debug("计时器===" + it)
                    when (it) {
                        0 -> refreshData()
                        1 -> tickCountdown()
                    }
                }
            }
            launch {
                // Null sign results are dropped, and collectLatest drops the handling of a result
                // when a newer one arrives. A successful sign shows dialog type 2 and refreshes at
                // once, and its animation callback sets the coin total and refreshes again.
                taskViewModel.signResult().filterNotNull().collectLatest {
                    if (it.isSuccess()) {
                        RewardPopupHelper.showRewardDialog(mActivity, it.reward().amount(), 2, {
                            walletViewModel.refreshWallet()
                        }, {
                            playAnimation(it.reward().amount()) {
                                walletViewModel.coinBalance().value = it.reward().total()
                                refreshData()
                            }
                        }, signDays + 1)
                        refreshData()
                    }
                }
            }
        }
    }

    /**
     * 处理任务
     */
    private fun manageTask(task: TaskInfoData) {
        // Errors show only their displayMessage. A successful task shows the task reward; its
        // first callback offers an ad to double the reward, and its second plays the animation and
        // then sets the coin total.
        taskViewModel.doTask(taskId = task.taskId(), withError = {
            ToastHelper.show(it.displayMessage)
        }, withData = {
            if (it.isSuccess()) {
                RewardPopupHelper.showTaskReward(mActivity, it.amount(), 0L, {
                    val dialog = AdDialog.create(mActivity, "翻倍看广告", 0, AdPosIds.posFourth, { index ->
                        walletViewModel.receiveVideoReward(index, "videos", true, true, {
                            refreshData()
                            ToastHelper.show("视频播放频繁，请稍后再试")
                        }) { model ->
                            handleLookModel(model)
                            showMoneyGain(model.moneyDetail())
                        }
                    })
                    dialog.setOnSkipped {
                        ToastHelper.show(mActivity.resources.getString(R.string.str_skip_video))
                    }
                    dialog.setOnCancel {}
                    dialog.setOnFailed {
                    }
                    dialog.show("")
                }, {
                    playAnimation(it.amount()) {
                        walletViewModel.coinBalance().value = it.total()
                        refreshData()
                    }
                })
            }
        })
    }

}
