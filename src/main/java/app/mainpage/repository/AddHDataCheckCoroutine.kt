/*
 * Looks up the current user's stored history entry for the episode's djId, returning null when no
 * entry exists.
 */
package app.mainpage.repository

import app.common.user.UserSession
import app.ext.room.his.DjEpisode
import com.yx.bsdj.aext.room.his.DjHisDatabase

suspend fun MainViewModel.addHDataCheckCoroutine(djHData: DjEpisode): DjEpisode? {
    return DjHisDatabase.instance.djHisDao()
        .getHisData(UserSession.userId(), djHData.djId)
}
