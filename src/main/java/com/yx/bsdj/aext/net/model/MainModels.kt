package com.yx.bsdj.aext.net.model

import app.reward.popup.DialogSetting
import app.reward.popup.RewardSetting

/** The user's state at start: balances (redBag is the cash, money the gold), stage, categories and paging. */
data class GameMessage(
    var stage: Int = 0,
    val redBag: Long = 0,
    val money: Long = 0,
    val tabMap: Map<String, Int> = emptyMap(),
    val defaultTab: Int = 1,
    val randomRange: List<Int> = listOf(1, 1),
    val recommend: String = "[]",
    val userType: Int = 0,
    val channelType: Int = 0,
    val isCashEnabled: Boolean = false,
    var isRewardReceived: Boolean = false,
    val rewardSetting: RewardSetting? = null,
    val dialogSetting: DialogSetting? = null,
    /** The withdraw type the user chose; null until one is chosen. */
    val withdrawInfo: SelectResult? = null,
    /** The drama the user came for, opened on the first visit. */
    var landingDrama: String = "",
    /** The customer-service id that the withdraw page offers. */
    val kfId: String = ""
)

data class SelectResult(val type: Int = 0)

data class CashResult(val amount: Long = 0, val balance: Long = 0, val updateCash: Boolean = false, val updateBonus: Boolean = false)

data class MallTips(val data: Data = Data()) {
    data class Data(val id: Int? = null, val amount: Long = 0)
}
