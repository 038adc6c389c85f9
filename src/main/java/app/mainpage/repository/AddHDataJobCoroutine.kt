/*
 * Saves a played episode to history by waiting for a prior lookup, then inserting the new entry if
 * none was found, or else copying its progress onto the stored row and writing that row back.
 */
package app.mainpage.repository

import app.ext.room.his.DjEpisode
import com.yx.bsdj.aext.room.his.DjHisDatabase
import kotlinx.coroutines.Deferred
import timber.log.Timber

suspend fun MainViewModel.addHDataJobCoroutine(jobCheck: Deferred<DjEpisode?>, djHData: DjEpisode) {
    val hisData = jobCheck.await()
    if (hisData == null) {
        //没找到，说明没有存入历史记录表，需要进行存入
        DjHisDatabase.instance.djHisDao().insertHData(djHData)
        Timber.d(logTag, "存入数据库成功")
    } else {
        //找到了，需要更新一下状态，说明已经播放中了
        hisData.currentEpisode = djHData.currentEpisode
        hisData.updateTime = djHData.updateTime
        DjHisDatabase.instance.djHisDao().insertHData(hisData)
        Timber.d(logTag, "更新数据库成功")
    }

}
