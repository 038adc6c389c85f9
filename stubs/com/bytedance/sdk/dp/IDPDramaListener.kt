package com.bytedance.sdk.dp

/** Stand-in for the drama SDK's player listener: told which episode plays, asked before a locked one, told when the drama ends. */
interface IDPDramaListener {
    /** Told to play the held episode on, once it is unlocked. */
    interface Callback {
        fun playOn()
    }

    fun isLocked(index: Int): Boolean

    fun onLocked(index: Int, callback: Callback)

    fun onPlay(index: Int)

    fun onFinished()
}
