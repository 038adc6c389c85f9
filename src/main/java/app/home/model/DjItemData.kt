package app.home.model

import app.ext.room.his.DjEpisode
import com.yx.bsdj.aext.ui.videoplayer.data.dj.DjData

/** A row of the home list: [type] is its view type in HomeAdapter, [data] a drama card's drama, [content] the history row's episodes. */
class DjItemData(val type: Int, val data: DjData? = null, val content: DjListData = DjListData())

class DjListData(var episodes: List<DjEpisode> = ArrayList()) {
    val list get() = episodes
}
