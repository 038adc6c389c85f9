package com.yx.bsdj.normalbus.ui.main.event

/** A box award: the new cash (coin) and gold (money) balances. */
data class BoxAwardEvent(val cashAmount: Long, val goldAmount: Long) {
    fun coins() = cashAmount
    fun money() = goldAmount
}
