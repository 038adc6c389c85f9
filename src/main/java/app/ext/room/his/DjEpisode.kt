package app.ext.room.his

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.yx.bsdj.aext.ui.videoplayer.data.dj.DjData

/** A watched drama in the history: the drama and the episode reached (data.current). */
@Entity
data class DjEpisode(
    @PrimaryKey(autoGenerate = true) var id: Long = 0,
    var djId: String = "",
    @Embedded(prefix = "dj_") var data: DjData = DjData(),
    var userId: String = "",
    var updateTime: Long = 0
) {
    var currentEpisode: Int
        get() = data.current
        set(value) {
            data.current = value
        }
}
