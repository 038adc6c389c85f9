package com.yx.bsdj.aext.ui.dj

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/** Where the player is in the drama: the episode playing ([position]) and the furthest one played ([progress]). */
class PlayerModel : ViewModel() {
    private val position = MutableStateFlow(0L)
    private val progress = MutableStateFlow(0L)

    fun onPlay(index: Int) {
        position.value = index.toLong()
        progress.value = maxOf(progress.value, position.value)
    }

    fun positionFlow(): Flow<Long> = position

    fun progressFlow(): Flow<Long> = progress
}
