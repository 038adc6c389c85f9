/*
 * Loads the current user's history list once a prior job finishes, publishes it to hisListData,
 * and then posts the history event on the main dispatcher.
 */
package app.mainpage.repository

import app.common.user.UserSession
import com.yx.bsdj.aext.room.his.DjHisDatabase
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

suspend fun MainViewModel.loadHisListCoroutine(job: Deferred<Unit>, max: Int) {
    // Waiting first makes the read run after that job's work, so the list reflects anything it
    // wrote.
    job.await()
    val list = DjHisDatabase.instance.djHisDao()
        .loadListByUser(UserSession.userId(), max)
    Timber.d(logTag, "读取所有数据成功=${list.size}")
    hisListData().value = list
    withContext(Dispatchers.Main) {
        pushEventLogCoroutine()
    }
}
