package com.yx.bsdj.aext.ui.dj

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** The player's bar over the drama's episodes: the thumb at the episode playing, the secondary bar up to the furthest played. */
class PlayerControllerView(context: Context, attrs: AttributeSet?) : ProgressBar(context, attrs, 0, android.R.style.Widget_ProgressBar_Horizontal) {
    fun seekTo(position: Long) {
        progress = position.toInt()
    }

    fun setProgress(value: Long) {
        secondaryProgress = value.toInt()
    }
}
