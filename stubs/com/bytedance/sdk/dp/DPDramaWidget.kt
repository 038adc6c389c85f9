package com.bytedance.sdk.dp

import android.content.Context
import android.view.Gravity
import android.widget.TextView

/**
 * Stand-in for the drama SDK's player widget: a plain view (no video) showing the drama's name and the episode playing.
 * Before a locked episode it asks the listener and plays on when told; [selectEpisode] is a pick in its episode list.
 */
class DPDramaWidget(context: Context, private val title: String, val total: Int, private val listener: IDPDramaListener) : TextView(context) {
    var currentIndex = 0
        private set
    var onEpisodeSelect: (Int) -> Unit = {}

    init {
        gravity = Gravity.CENTER
    }

    fun setCurrentDramaIndex(index: Int) {
        if (index !in 1..total) return
        if (!listener.isLocked(index)) return play(index)
        listener.onLocked(index, object : IDPDramaListener.Callback {
            override fun playOn() = play(index)
        })
    }

    /** The episode playing has ended: the next one plays, or the listener hears the drama is over. */
    fun playNext() = if (currentIndex < total) setCurrentDramaIndex(currentIndex + 1) else listener.onFinished()

    fun selectEpisode(index: Int) = onEpisodeSelect(index)

    private fun play(index: Int) {
        currentIndex = index
        text = "$title 第${index}集"
        listener.onPlay(index)
    }
}
