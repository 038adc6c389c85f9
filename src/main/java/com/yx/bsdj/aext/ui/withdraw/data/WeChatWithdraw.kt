/*
 * Describes one withdraw entry as a data class in which every property has a default, so it can be
 * built with no arguments; the var fields can be changed after construction, while the val fields
 * cannot.
 */
package com.yx.bsdj.aext.ui.withdraw.data

import com.android.base.bus.base.BaseVm

data class WeChatWithdraw(
    val cash: Long = 0,
    private val column: String = "",
    val condition: Condition = Condition(),
    private val delay: Boolean = false,
    val index: Int = 0,
    private val model: String = "",
    private val name: String = "",
    val subType: Int = 0,
    val tag: String = "",
    val submit: Boolean = false,
    var type: Int = 0,
    var errorType: Int = -1,//错误码
    var selected: Boolean = false,
    var viewIndex: Int = 0,
    private val title:String="",
    var redBagRate: Int = 1,
    var redBag: Long = 0,
    var todayLimit: Boolean = false,
    var localTag: String = "",
) : BaseVm() {
    /**
     * Holds the condition values for an entry; allServiceTime is the only nullable field and
     * defaults to null, so an absent value stays distinct from zero.
     */
    data class Condition(
        val activityNum: Int = 0,
        private val shortVideoNum: Int = 0,
        val videoLevel: Int = 0,
        val sign: Int = 0,
        val login: Int = 0,
        val videoNum: Int = 0,
        val trips: String = "",
        val allServiceTime: Int? = null,
    ) : BaseVm()

}
