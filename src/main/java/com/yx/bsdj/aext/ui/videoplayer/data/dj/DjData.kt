/*
 * A drama that the player decodes from JSON; current is the episode it resumes at.
 */
package com.yx.bsdj.aext.ui.videoplayer.data.dj

data class DjData(var id: Long = 0, var name: String = "", var cover: String = "", var current: Int = 0, var total: Int = 0, var state: Int = 0)
