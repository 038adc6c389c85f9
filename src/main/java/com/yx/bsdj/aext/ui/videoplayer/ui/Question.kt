/*
 * Holds one question's options and correct index, and mutable pick state; seleted starts at -1,
 * which matches no option index.
 */
package com.yx.bsdj.aext.ui.videoplayer.ui

import com.android.base.bus.base.BaseVm

data class Question(
    val correct: Int = 0,
    val cover: String = "",
    val id: Long = 0,
    val options: List<String> = listOf(),
    val title: String = "",
    val url: String = "",
    var seleted: Int = -1,
    var alreadySelected: Boolean = false,
) : BaseVm()
