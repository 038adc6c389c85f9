package com.android.base.util

/** A config switch is on when its value is set. */
object ConfigChecker {
    fun isEnabled(value: String?) = !value.isNullOrBlank()
}
