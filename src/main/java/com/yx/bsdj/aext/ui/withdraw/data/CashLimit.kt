/*
 * Holds withdraw-limit inputs: login, sign and video counts, a level-to-number list, two progress
 * details and a string map. Every field has a default, so an empty instance can be built.
 * todayLimit and redBag are var, so they can change after construction.
 */
package com.yx.bsdj.aext.ui.withdraw.data

import com.android.base.bus.base.BaseVm

data class CashLimit(
    val userLogin: Int = 0,
    val signDays: Int = 0,
    val shortVideoNum: Int = 0,
    val signCondition: Int = 0,
    val levelConf: List<LevelConf> = listOf(),
    val shortVideoLevelDetail: ShortVideoLevelDetail = ShortVideoLevelDetail(),
    val userVideoDaily: Int = 0,
    val activeDetail: ActiveDetail = ActiveDetail(),
    val dailyWithdrawByAll: Map<String, String> = mapOf(),

    var todayLimit: Boolean = false,
    var redBag: Long = 0L,
) : BaseVm() {
    data class LevelConf(
        val level: Int = 0,
        val num: Int = 0
    ) : BaseVm()

    data class ShortVideoLevelDetail(
        val curLevel: Int = 0,
        val maxLevel: Boolean = false,
        val targetVideo: Int = 0,
        val userVideoCount: Int = 0
    ) : BaseVm()

    /**
     * Has the same fields as ShortVideoLevelDetail, but the separate type keeps the two values
     * apart.
     */
    data class ActiveDetail(
        val curLevel: Int = 0,
        val maxLevel: Boolean = false,
        val targetVideo: Int = 0,
        val userVideoCount: Int = 0
    ) : BaseVm()

}
