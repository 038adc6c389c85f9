package app.home.model

import com.google.gson.Gson
import com.yx.bsdj.aext.ui.videoplayer.data.dj.DjData

/** A drama as the player destination's "drama" argument (JSON). */
object DjArgsMapper {
    fun toArgs(data: DjData): String = Gson().toJson(data)
}
