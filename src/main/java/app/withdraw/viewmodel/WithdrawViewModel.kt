/*
 * Loads withdrawal options once a load is requested, annotates them with the user's balance and
 * progress, and checks a selected option against those limits before submitting it. Each load
 * publishes the limits into cashLimitState before the options are mapped, so describeRequirement
 * and the later checks read the same response. A selection flows from selectedWithdraw through
 * withdrawFlow, which stamps an errorType. Rejected options go to pendingWithdraw, and accepted
 * ones reach submitWithdraw through cashResultFlow. Nothing loads or submits unless
 * withdrawDataFlow or cashResultFlow is being collected.
 */
package app.withdraw.viewmodel

import com.yx.bsdj.aext.net.model.CashResult
import com.yx.bsdj.aext.ui.withdraw.data.CashLimit
import com.yx.bsdj.aext.ui.withdraw.data.WeChatWithdraw
import com.yx.bsdj.aext.ui.withdraw.data.WithdrawData
import app.base.BaseViewModel
import app.common.user.UserSession
import app.mainpage.repository.RuleValidator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.*

class WithdrawViewModel : BaseViewModel() {
    val repository = WithdrawRepository()

    // 提现限制信息
    val cashLimitState = MutableStateFlow(CashLimit())
    val loadRequested = MutableStateFlow(false)
    val selectedWithdraw = MutableStateFlow<WeChatWithdraw?>(null)
    val pendingWithdraw = MutableStateFlow<WeChatWithdraw?>(null)


    // Loads only once loadRequested turns true. flatMapLatest drops an unfinished load when it
    // turns true again, and each collector of withdrawDataFlow starts its own load.
    private val cashListFlow = loadRequested
        .filter { it }
        .flatMapLatest {
            repository.loadWithdraws()
        }
        .filterNotNull()
        .onEach {
            // The balance and daily-limit flag sit beside the limit object in the response, so
            // they are copied into it before it is published.
            var cashLimit = it.redBagList.cashLimit
            cashLimit.redBag = it.redBagList.redBag
            cashLimit.todayLimit = it.redBagList.todayLimit
            cashLimitState.value = cashLimit
        }
    // This runs after the onEach above, so describeRequirement sees the limits from this same
    // response. Type 0 marks redBagList options and type 1 marks moneyList options, and viewIndex
    // is the position within each item's own list.
    val withdrawDataFlow = cashListFlow.map {
        it.redBagList.weChatWithdrawList.forEachIndexed { index, weChatWithdraw ->
            weChatWithdraw.redBag = it.redBagList.redBag
            weChatWithdraw.redBagRate = it.redBagList.redBagRate
            weChatWithdraw.todayLimit = it.redBagList.todayLimit
            weChatWithdraw.viewIndex = index
            weChatWithdraw.type = 0
            weChatWithdraw.localTag = describeRequirement(weChatWithdraw)
        }
        it.moneyList.moneyList.forEachIndexed { index, weChatWithdraw ->
            weChatWithdraw.redBag = it.moneyList.money
            weChatWithdraw.redBagRate = it.moneyList.moneyRate
            weChatWithdraw.todayLimit = it.moneyList.todayLimit
            weChatWithdraw.viewIndex = index
            weChatWithdraw.type = 1
        }
        it
    }.flowOn(Dispatchers.IO).flowOn(Dispatchers.Main)


    private val withdrawFlow = selectedWithdraw
        .onEach {
            // Clearing the value at once lets the same option be selected twice in a row, because
            // a StateFlow would otherwise drop a repeated equal value.
            selectedWithdraw.value = null
        }
        .filterNotNull()
        .mapLatest {
            // The value 1 stays only when withdrawal is blocked for the user. Otherwise the first
            // failing check wins: for example, cash 0.5 against redBag 30 gives 50 > 30, so the
            // result is 2 before any condition is examined.
            var value = 1

            if (!UserSession.isWithdrawBlocked()) {
                if (it.cash * 100 > it.redBag) {
                    value = 2
                } else if (it.type == 0) {
                    var cashLimit = cashLimitState.value
                    if (it.condition.login > cashLimit.userLogin) {
                        value = 5
                    } else if (it.condition.videoLevel > cashLimit.shortVideoLevelDetail.curLevel) {
                        value = 6
                    } else if (it.condition.videoNum > cashLimit.activeDetail.userVideoCount) {
                        value = 7
                    } else if (it.condition.sign > cashLimit.signDays) {
                        value = 8
                    } else if (it.condition.activityNum > cashLimit.activeDetail.curLevel) {
                        value = 9
                    } else if (it.condition.allServiceTime != null) {
                        // The result is 10 when the count for this subType in dailyWithdrawByAll
                        // has already reached allServiceTime. A missing or invalid count lets the
                        // option pass.
                        val dailyWithdrawCount =
                            cashLimit.dailyWithdrawByAll.get(it.subType.toString())
                        if (dailyWithdrawCount != null && RuleValidator.isValid(dailyWithdrawCount) && RuleValidator.toId(
                                dailyWithdrawCount
                            ) >= it.condition.allServiceTime!!
                        ) {
                            value = 10
                        } else {
                            value = 0
                        }
                    } else {
                        value = 0
                    }
                } else if (it.todayLimit) {
                    // Only options that are not type 0 check the today-limit flag.
                    value = 3
                } else {
                    value = 0
                }
            }

            it.errorType = value
            if (value != 0) {
                // Any rejected option is exposed here and never reaches cashResultFlow.
                pendingWithdraw.value = it
            }
            it
        }


    // Only options that passed every check are submitted, and a newer accepted selection cancels
    // an unfinished submission.
    val cashResultFlow =
        withdrawFlow.filter { it.errorType == 0 }.flatMapLatest {
            repository.submitWithdraw(
                it.subType, 0, true, "", 0
            )
        }

    // 根据用户进度描述提现还需要完成的条件
    fun describeRequirement(weChatWithdraw: WeChatWithdraw): String {
        // Returns an empty tag when the option already has a tag, the balance falls short or the
        // login condition is unmet. Otherwise it names the first unmet condition, checking video
        // level, video count, sign days and activity in that order.
        val cashLimit = cashLimitState.value
        // No tag, sufficient balance and meet basic requirements
        if (weChatWithdraw.tag.isNotEmpty()
            || weChatWithdraw.cash * 100 > cashLimit.redBag
            || weChatWithdraw.condition.login > cashLimit.userLogin
        ) {
            return ""
        }
        if (weChatWithdraw.condition.videoLevel > cashLimit.shortVideoLevelDetail.curLevel) {
            return "追剧等级${weChatWithdraw.condition.videoLevel}级"
        }
        if (weChatWithdraw.condition.videoNum > cashLimit.activeDetail.userVideoCount) {
            return "观看${weChatWithdraw.condition.videoNum}个广告"
        }
        if (weChatWithdraw.condition.sign > cashLimit.signDays) {
            return "打卡${weChatWithdraw.condition.sign}天"
        }
        if (weChatWithdraw.condition.activityNum > cashLimit.activeDetail.curLevel) {
            return "活跃度${weChatWithdraw.condition.activityNum}点"
        }
        // The tag is also empty when every condition is already met.
        return ""
    }
}
