/*
 * Shows a withdrawal page with two three-column grids of options, one filled from the red-bag list
 * and one from the money list, and lets the user pick and submit one. Setting
 * WithdrawViewModel.loadRequested to true asks for data. withdrawDataFlow delivers WithdrawData,
 * which applyWithdrawData copies into the adapter lists and then auto-selects an option. Writing
 * an option to selectedWithdraw hands it to the view model, and the fragment watches
 * cashResultFlow and pendingWithdraw for outcomes. Balances live in the activity-scoped
 * MainViewModel, and both this page and the result dialog write them. Each selection is kept both
 * in the item's selected flag and in selectedCashItem/selectedBonusItem, and the select and clear
 * helpers keep the two in step.
 */
package com.yx.bsdj.aext.ui.withdraw

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import com.android.base.bus.channel.receiveEvent
import com.android.base.bus.channel.receiveTag
import com.android.base.bus.channel.sendEvent
import com.android.base.helper.SpanUtils
import com.android.base.ext.ClickHelper
import com.android.base.ext.NavHelper as NavigationHelper
import com.android.base.util.ConfigChecker
import lib.base.core.util.ToastHelper
import modules.base.core.util.ViewUtils
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.yx.bsdj.R
import com.yx.bsdj.aext.net.model.VmBarrage
import app.reward.popup.RewardPopupHelper
import com.yx.bsdj.aext.theme.AppColors
import com.yx.bsdj.aext.ui.withdraw.adapter.WithdrawAdapter
import com.yx.bsdj.aext.ui.withdraw.data.WeChatWithdraw
import com.yx.bsdj.aext.ui.withdraw.data.WithdrawData
import app.common.user.UserSession
import common.store.AdIdRepository
import common.store.DeviceInfo
import app.common.PriceFormatter
import app.mainpage.repository.MainViewModel
import app.page.BasePageFragment
import app.withdraw.viewmodel.WithdrawViewModel
import com.yx.bsdj.databinding.WithdrawBinding
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import timber.log.Timber

class WithdrawFragment : BasePageFragment<WithdrawBinding>() {

    /**
     * Fragment-scoped; holds the list data, the pending selection and cashLimitState, which
     * showCashProgress and showTierHint read.
     */
    private val withdrawViewModel: WithdrawViewModel by viewModels()
    /**
     * Activity-scoped, so cashCount, bonusCount and bonusChanged written here are shared with
     * other fragments of the same activity.
     */
    private val mainViewModel: MainViewModel by activityViewModels()

    /**
     * The fragment owns these lists and hands them to the adapters below; applyWithdrawData clears
     * and refills them in place and then notifies the adapter.
     */
    private val cashDataList = ArrayList<WeChatWithdraw>()
    private val bonusDataList = ArrayList<WeChatWithdraw>()

    private val cashAdapter = WithdrawAdapter(cashDataList)
    private val bonusAdapter = WithdrawAdapter(bonusDataList)

    /**
     * Current selection of each grid, null until something is selected. selectCash and selectBonus
     * compare it by identity, so tapping the object that is already selected submits it.
     */
    private var selectedCashItem: WeChatWithdraw? = null
    private var selectedBonusItem: WeChatWithdraw? = null

    private val args: WithdrawFragmentArgs by navArgs()


    /**
     * One-shot flag, so the page auto-scrolls only after the first data load on a page opened with
     * type 1, not after later reloads.
     */
    private var isPendingScrollDown = true

    override fun onPagePause() {
        super.onPagePause()
        Timber.d(logTag, "pageHideAfter")
    }

    override fun onPageResume() {
        super.onPageResume()
        Timber.d(logTag, "pageShowAfter")
        // Reapplied on every resume, because other pages may change the status bar style.
        ImmersionBar.with(this).hideBar(BarHide.FLAG_SHOW_BAR).statusBarDarkFont(true).init()
        // Each time the page shows, a reload is requested; manageFlow sets the flag back to false
        // once data arrives.
        withdrawViewModel.loadRequested.value = true
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): WithdrawBinding {
        return WithdrawBinding.inflate(inflater, container, false)
    }

    override fun getPageId(): Int {
        return R.id.WithdrawFragment
    }

    override fun getPageName(): String {
        return "提现页"
    }

    /**
     * 初始化Tag
     */
    private fun initTag() {
        // On this event, prepareWithdraw runs and a tip dialog opens with type 4 and an empty
        // amount. Confirming it calls leaveWithdraw and then pops this page.
        viewLifecycleOwner.receiveEvent<String>("event_http_yb") {
            mainViewModel.prepareWithdraw()
            RewardPopupHelper.showWithdrawTipDialog(hostActivity, 4, "") {
                mainViewModel.leaveWithdraw()
                NavigationHelper.findController(this@WithdrawFragment, getPageId())?.navigateUp()
            }
        }
        // Reloads only while the fragment is visible; a hidden page gets its reload from
        // onPageResume when it shows again.
        viewLifecycleOwner.receiveTag("EVENT_UPDATE_CASH") {
            if (isVisible) {
                withdrawViewModel.loadRequested.value = true
            }
        }
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        args.type
        // Both blocks run on the view lifecycle, start once the view reaches STARTED and are
        // cancelled when it is destroyed. manageFlow suspends for as long as its collectors run,
        // so it gets a separate launch to avoid blocking the setup above.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            Timber.d("onViewMCreated")
            initTag()
            bindClicks()
            setupRecyclers()
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            manageFlow()
        }
        // The title string depends only on DeviceInfo.useBonusTitle(); both strings are resources.
        binding.titleText.text = if (DeviceInfo.useBonusTitle()) {
            hostActivity.getString(R.string.withdraw_bonus_title)
        } else {
            hostActivity.getString(R.string.withdraw_cash_title)
        }
        mainViewModel.refreshData()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        NavigationHelper.findController(this@WithdrawFragment, getPageId())?.navigateUp()
    }

    /**
     * 绑定点击事件
     */
    private fun bindClicks() {
        ViewUtils.fitStatusBar(binding.backButton)
        //客服按钮
        if (ConfigChecker.isEnabled(AdIdRepository.customerServiceId())) {
            ViewUtils.visible(binding.kefuIcon)
        }
        ClickHelper.onClick(binding.kefuIcon) {
            NavigationHelper.findController(this, getPageId())?.navigate(
                WithdrawNavDirections.actionWithdrawFragmentToWithdrawKfFragment()
            )
        }
        ClickHelper.onClick(binding.backButton) {
            NavigationHelper.findController(this, getPageId())?.navigateUp()
        }
        // A submit is only a write of the selection into selectedWithdraw; with nothing selected
        // the tap does nothing.
        ClickHelper.onClick(binding.withdrawButton) {
            Timber.d("点击提现按钮=${selectedCashItem}")
            if (selectedCashItem != null) {
                withdrawViewModel.selectedWithdraw.value = selectedCashItem
            }
        }
        // The bonus side submits the same way, through the same selectedWithdraw field as the cash
        // button.
        ClickHelper.onClick(binding.selectBonusView) {
            if (selectedBonusItem != null) {
                withdrawViewModel.selectedWithdraw.value = selectedBonusItem
            }
        }
        ClickHelper.onClick(binding.historyView) {
            NavigationHelper.findController(this, getPageId())?.navigate(
                WithdrawNavDirections.actionWithdrawFragmentToWithdrawHistoryFragment()
            )
        }
        // Reads the current level and level configuration straight from cashLimitState at click
        // time, not from the values used when the text was drawn.
        ClickHelper.onClick(binding.tier.activeInfoButton) {
            // This button is only made visible by the level branch of showCashProgress.
            RewardPopupHelper.showActiveDialog(
                hostActivity,
                withdrawViewModel.cashLimitState.value.activeDetail.curLevel,
                withdrawViewModel.cashLimitState.value.levelConf
            )
        }
    }

    /**
     * 设置列表
     */
    private fun setupRecyclers() {
        // Cash taps go through selectCash, which also redraws the tier progress; bonus taps change
        // only the highlight.
        cashAdapter.setOnItemClick { item ->
            Timber.d("点击事件: ${item.viewIndex}")
            selectCash(item)
        }
        binding.cashRecycler.layoutManager = GridLayoutManager(hostActivity, 3)
        binding.cashRecycler.adapter = cashAdapter

        bonusAdapter.setOnItemClick { item ->
            Timber.d("点击事件: ${item.viewIndex}")
            selectBonus(item)
        }
        binding.bonusRecycler.layoutManager = GridLayoutManager(hostActivity, 3)
        binding.bonusRecycler.adapter = bonusAdapter
    }

    /**
     * 管理流
     */
    private suspend fun manageFlow() {
        // coroutineScope keeps manageFlow suspended until all five collectors finish. They are
        // cancelled together when the launching lifecycle coroutine is cancelled.
        coroutineScope {
            launch {
                // Redraws the span as the raw count followed by "=" and PriceFormatter's formatted
                // amount, in a 23dp font. collectLatest drops a redraw in progress if a newer
                // value arrives.
                mainViewModel.cashCount.collectLatest {
                    SpanUtils.with(binding.cashSpan).append(it.toString())
                        .append("=${PriceFormatter.formatAmount(it)}")
                        .setFontSize(23, true)
                        .create()
                }
            }
            launch {
                mainViewModel.bonusCount.collectLatest {
                    SpanUtils.with(binding.bonusSpan).append(it.toString())
                        .append("=${PriceFormatter.formatAmount(it)}")
                        .setFontSize(23, true)
                        .create()
                }
            }
            launch {
                // Each emission rebuilds both grids and then clears loadRequested, so the next
                // true written anywhere triggers a fresh load.
                withdrawViewModel.withdrawDataFlow.collectLatest {
                    applyWithdrawData(it)
                    withdrawViewModel.loadRequested.value = false
                }
            }
            launch {
                // Null results are skipped. startCash runs before the dialog opens. The retry
                // callback only calls retryCash. The other callback finishes the cash flow,
                // updates balances, requests a reload and broadcasts a barrage.
                withdrawViewModel.cashResultFlow.filterNotNull().collectLatest {
                    mainViewModel.startCash()
                    RewardPopupHelper.showCashResultDialog(hostActivity, it.amount, {
                        mainViewModel.retryCash()
                    }, {
                        mainViewModel.finishCash()
                        // One balance value feeds either count, chosen by the flags. If both flags
                        // are set, cash and bonus get the same number, and only a bonus update
                        // marks bonusChanged.
                        if (it.updateCash) {
                            mainViewModel.cashCount.value = it.balance
                        }
                        if (it.updateBonus) {
                            mainViewModel.bonusCount.value = it.balance
                            mainViewModel.bonusChanged.value = true
                        }
                        withdrawViewModel.loadRequested.value = true
                        sendBarrage(it.amount)
                    })
                    // The selection is cleared as soon as the dialog is shown, without waiting for
                    // either dialog callback.
                    withdrawViewModel.selectedWithdraw.value = null
                }
            }
            launch {
                // Results with errorType -1 are dropped. The value is reset to null before
                // handling, so filterNotNull ignores the reset and the result is not kept in the
                // view model.
                withdrawViewModel.pendingWithdraw.filterNotNull().filterNot { it.errorType == -1 }.collectLatest {
                    withdrawViewModel.pendingWithdraw.value = null
                    // Types above 4 only toast through showTierHint. Lower types open the tip
                    // dialog with the shortfall cash * 100 - redBag, for example cash 10 and
                    // redBag 650 give 350 to format.
                    if (it.errorType > 4) {
                        showTierHint(it)
                    } else {
                        RewardPopupHelper.showWithdrawTipDialog(
                            hostActivity,
                            it.errorType,
                            PriceFormatter.formatAmount(it.cash * 100 - it.redBag)
                        ) {
                            // Type 1 pops the page first and then calls onWithdrawGuideConfirmed;
                            // every other type calls leaveWithdraw before popping.
                            if (it.errorType == 1) {
                                NavigationHelper.findController(this@WithdrawFragment, getPageId())?.navigateUp()
                                mainViewModel.onWithdrawGuideConfirmed()
                            } else {
                                mainViewModel.leaveWithdraw()
                                NavigationHelper.findController(this@WithdrawFragment, getPageId())?.navigateUp()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 应用提现数据
     */
    private fun applyWithdrawData(data: WithdrawData) {
        // Balances go into the shared MainViewModel, so the span collectors in manageFlow
        // redisplay them.
        mainViewModel.cashCount.value = data.redBagList.redBag
        mainViewModel.bonusCount.value = data.moneyList.money
        data.redBagList.weChatWithdrawList.let { list ->
            cashDataList.clear()
            cashDataList.addAll(list)
            cashAdapter.notifyDataSetChanged()
            if (list.isNotEmpty()) {
                // The cash grid auto-selects the first item whose submit flag is false, at any
                // position. That call goes through selectCash, so the tier progress redraws on
                // every load.
                list.firstOrNull { item -> !item.submit }?.let { selectCash(it) }
            }
        }
        data.moneyList.moneyList.let { list ->
            bonusDataList.clear()
            bonusDataList.addAll(list)
            bonusAdapter.notifyDataSetChanged()
            if (list.isNotEmpty()) {
                // Unlike the cash grid, the bonus grid only considers the first item and selects
                // it only when it is not yet submitted.
                if (!list[0].submit) {
                    selectBonus(list[0])
                }
            }
        }
        // Runs after both grids are filled, so the scroll target includes the new rows.
        scrollIfPending()
    }

    /**
     * 展示提现档位进度
     */
    private fun showCashProgress(withdraw: WeChatWithdraw) {
        // Called on every cash selection, including the automatic one in applyWithdrawData.
        val cashLimit = withdrawViewModel.cashLimitState.value
        // The builder is filled by at most one branch below and applied once at the end.
        val spanBuilder = SpanUtils.with(binding.tier.conditionText)
        Timber.d(logTag, "展示的条件==${withdraw}==\n${cashLimit}")
        // Submitted items hide the condition text. Otherwise it is shown, with today's count
        // hidden until the sign branch shows it; the balance and all-met branches hide the layout
        // again.
        if (withdraw.submit) {
            ViewUtils.gone(binding.tier.conditionLayout)
        } else {
            ViewUtils.visible(binding.tier.conditionLayout)
            ViewUtils.gone(binding.tier.todayWatchText)
        }
        // Hidden by default on every call, so only the level branch leaves the button visible.
        ViewUtils.gone(binding.tier.activeInfoButton)
        var max: Int
        var progress: Int
        // Branches are tested in order and the first unmet condition wins. Example: cash 5 and
        // redBag 300 gives 500 > 300, so the bar shows 0/100. With redBag 800, condition.login 3
        // and userLogin 1, the login branch reports 3 days, 2 still missing, and a 1/3 bar.
        if (withdraw.cash * 100 > withdraw.redBag) {
            //余额不足
            max = 100;progress = 0
            ViewUtils.gone(binding.tier.conditionLayout)
        } else if (withdraw.condition.login > cashLimit.userLogin) {
            val max_login_watch_text = "${withdraw.condition.login}天"
            val max_login_watch_text_unc = "${withdraw.condition.login - cashLimit.userLogin}天"
            spanBuilder.append("累计登录").append(max_login_watch_text).setForegroundColor(AppColors.highlightColor)
                .append("即可提现，还差")
                .append(max_login_watch_text_unc)
                .setForegroundColor(AppColors.highlightColor)
            max = withdraw.condition.login
            progress = cashLimit.userLogin

        } else if (withdraw.condition.videoLevel > cashLimit.shortVideoLevelDetail.curLevel) {
            // Only this branch reveals the button wired in bindClicks to the active dialog.
            ViewUtils.visible(binding.tier.activeInfoButton)
            val max_level_text = "${withdraw.condition.videoLevel}级"
            val max_level_current_text = "${cashLimit.shortVideoLevelDetail.curLevel}级"
            // The episodes still needed come from the level detail, not the condition, for example
            // targetVideo 20 minus userVideoCount 12 gives 8.
            val max_level_still_text =
                "${cashLimit.shortVideoLevelDetail.targetVideo - cashLimit.shortVideoLevelDetail.userVideoCount}集"

            spanBuilder.append("追剧等级").append(max_level_text).setForegroundColor(AppColors.highlightColor)
                .append("，当前是")
                .append(max_level_current_text)
                .setForegroundColor(AppColors.highlightColor).append("，再看").append(max_level_still_text)
                .setForegroundColor(AppColors.highlightColor).append("短剧可升级")
            max = withdraw.condition.videoLevel
            progress = cashLimit.shortVideoLevelDetail.curLevel
        } else if (withdraw.condition.videoNum > cashLimit.activeDetail.userVideoCount) {
            val max_watch_ad_text = "${withdraw.condition.videoNum}个"
            // Example: videoNum 30 and userVideoCount 18 give 12 still missing and an 18/30 bar.
            val max_watch_ad_still_text =
                "${withdraw.condition.videoNum - cashLimit.activeDetail.userVideoCount}个"
            spanBuilder.append("累计观看").append(max_watch_ad_text).setForegroundColor(AppColors.highlightColor)
                .append("视频即可解锁，还差")
                .append(max_watch_ad_still_text).setForegroundColor(AppColors.highlightColor)
            max = withdraw.condition.videoNum
            progress = cashLimit.activeDetail.userVideoCount
        } else if (withdraw.condition.sign > cashLimit.signDays) {

            val max_login_text = "${withdraw.condition.sign}天"
            val max_watch_text = "${cashLimit.signCondition}集"
            val max_login_still_text =
                "${withdraw.condition.sign - cashLimit.signDays}天"
            spanBuilder.append("累计登录").append(max_login_text).setForegroundColor(AppColors.highlightColor)
                .append("，每天观看")
                .append(max_watch_text)
                .setForegroundColor(AppColors.highlightColor).append("短剧即可解锁，还差").append(max_login_still_text)
                .setForegroundColor(AppColors.highlightColor)

            // Only the sign branch fills and shows today's watched count; every other path leaves
            // it hidden.
            binding.tier.todayWatchText.text = "【今日已观看集数】：${cashLimit.userVideoDaily}集"
            max = withdraw.condition.sign
            progress = cashLimit.signDays
            ViewUtils.visible(binding.tier.todayWatchText)
        } else if (withdraw.condition.activityNum > cashLimit.activeDetail.curLevel) {
            //活跃度
            val max_active_still_text =
                "${withdraw.condition.activityNum - cashLimit.activeDetail.curLevel}点"
            spanBuilder.append("活跃度达到").append("${withdraw.condition.activityNum}点")
                .setForegroundColor(AppColors.highlightColor).append("即可提现，还差")
                .append(max_active_still_text).setForegroundColor(AppColors.highlightColor)
            // The activity condition is measured against activeDetail.curLevel, for example
            // activityNum 50 and curLevel 30 give 20 points missing and a 30/50 bar.
            max = withdraw.condition.activityNum
            progress = cashLimit.activeDetail.curLevel
        } else {
            // All conditions are met, so the text is hidden and the bar falls back to 0/100.
            ViewUtils.gone(binding.tier.conditionLayout)
            progress = 0
            max = 100
        }
        // Applies whatever was appended; in the balance and all-met branches that is nothing.
        spanBuilder.create()
        binding.tier.progressView.setMaxProgress(max)
        binding.tier.progressView.setProgress(progress)
        // Shows the raw counts, for example "1/3", not a percentage.
        binding.tier.progressText.text = "${progress}/${max}"
    }

    /**
     * 发送
     */
    private fun sendBarrage(amount: Long) {
        sendEvent(VmBarrage.Barrage().also {
            it.setAvatar(UserSession.avatar)
            it.setName(UserSession.nickname)
            // The amount is divided by 100 with Long division, so 250 becomes 2 and any remainder
            // is dropped.
            it.setAmount(amount / 100)
        })
    }

    /**
     * 选择提现按钮
     */
    private fun selectBonus(item: WeChatWithdraw) {
        // If the tapped object is already the selection, it is submitted before the highlight is
        // redrawn; the first tap on an item only selects it.
        if (selectedBonusItem === item && selectedBonusItem != null) {
            withdrawViewModel.selectedWithdraw.value = selectedBonusItem!!
        }
        clearSelectedBonus()
        // viewIndex is used as the list position. An index past the end clears the old highlight
        // without recording a new selection.
        if (bonusDataList.size > item.viewIndex) {
            bonusDataList[item.viewIndex].selected = true
            bonusAdapter.notifyItemChanged(item.viewIndex)
            selectedBonusItem = item
        }
    }

    /**
     * 清除选中的提现按钮
     */
    private fun clearSelectedBonus() {
        // Clears the flag on the held object and also on the list entry at its viewIndex, which
        // can be a different object once a reload has refilled the list.
        selectedBonusItem?.let {
            it.selected = false
            if (bonusDataList.size > it.viewIndex) {
                bonusDataList[it.viewIndex].selected = false
                bonusAdapter.notifyItemChanged(it.viewIndex)
            }
        }
    }

    /**
     * 选择提现按钮
     */
    private fun selectCash(item: WeChatWithdraw) {
        // Same identity rule as selectBonus: a second tap on the selected cash item writes it to
        // selectedWithdraw.
        if (selectedCashItem === item && selectedCashItem != null) {
            withdrawViewModel.selectedWithdraw.value = selectedCashItem!!
        }
        clearSelectedCash()
        if (cashDataList.size > item.viewIndex) {
            cashDataList[item.viewIndex].selected = true
            cashAdapter.notifyItemChanged(item.viewIndex)
            selectedCashItem = item
        }
        // Progress is drawn for the tapped item even when its viewIndex is out of range.
        showCashProgress(item)
    }

    /**
     * 清除选中的提现按钮
     */
    private fun clearSelectedCash() {
        selectedCashItem?.let {
            it.selected = false
            if (cashDataList.size > it.viewIndex) {
                cashDataList[it.viewIndex].selected = false
                cashAdapter.notifyItemChanged(it.viewIndex)
            }
        }
    }

    /**
     * 展示提现档位提示
     */
    private fun showTierHint(withdraw: WeChatWithdraw) {
        // Types 5 to 9 build the text from the condition and the current limits, type 10 shows
        // the item's own tip, and any other type shows nothing.
        val cashLimit = withdrawViewModel.cashLimitState.value
        // Types 6 to 9 compute the remainder from the current limits. For example, type 9 with
        // activityNum 50 and curLevel 30 toasts a remainder of 20 points.
        when (withdraw.errorType) {
            5 -> {
                //限制登录多少天
                val max_login_text =
                    "第${withdraw.condition.login}天登录即可提现哦~"
                ToastHelper.show(max_login_text)
            }

            6 -> {
                //追剧等级
                val max_level_text = "追剧等级${withdraw.condition.videoLevel}级，当前是${
                    cashLimit.shortVideoLevelDetail.curLevel
                }级，再看${cashLimit.shortVideoLevelDetail.targetVideo - cashLimit.shortVideoLevelDetail.userVideoCount}集短剧可升级"
                ToastHelper.show(max_level_text)
            }

            7 -> {
                //广告观看
                val max_level_text = "累计观看${withdraw.condition.videoNum}个视频即可解锁，还差${
                    withdraw.condition.videoNum - cashLimit.activeDetail.userVideoCount
                }个"
                ToastHelper.show(max_level_text)
            }

            8 -> {
                //每日观看
                val max_level_text = "累计登录${withdraw.condition.sign}天，每天观看${
                    cashLimit.signCondition
                }集短剧即可解锁，还差${withdraw.condition.sign - cashLimit.signDays}天"
                ToastHelper.show(max_level_text)
            }

            9 -> {
                //活跃度
                val max_level_text = "活跃度达到${
                    withdraw.condition.activityNum
                }点即可提现，还差${withdraw.condition.activityNum - cashLimit.activeDetail.curLevel}点"
                ToastHelper.show(max_level_text)
            }

            10 -> {
                // The item's trips text is toasted as it is, without any formatting.
                val max_level_text = withdraw.condition.trips
                ToastHelper.show(max_level_text)
            }

            else -> {

            }
        }
    }

    /**
     * 滚动
     */
    private fun scrollIfPending() {
        // Only pages opened with type 1 scroll, and only once. post waits until the refilled grids
        // are laid out, so fullScroll reaches the real bottom.
        if (args.type == 1 && isPendingScrollDown) {
            isPendingScrollDown = false
            binding.scrollView.post {
                binding.scrollView.fullScroll(View.FOCUS_DOWN)
            }
        }
    }
}
