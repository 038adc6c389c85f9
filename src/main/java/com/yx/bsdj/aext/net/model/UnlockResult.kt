package com.yx.bsdj.aext.net.model

/** The backend's answer to an unlock request. */
data class UnlockResult(val unlocked: Boolean = false) {
    fun isUnlocked() = unlocked
}
