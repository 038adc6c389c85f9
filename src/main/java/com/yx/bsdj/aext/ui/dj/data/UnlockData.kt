package com.yx.bsdj.aext.ui.dj.data

/** The episode numbers of one drama that the user has unlocked. */
data class UnlockData(val unlockedNumbers: List<Int> = emptyList())
