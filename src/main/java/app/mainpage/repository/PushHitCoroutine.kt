/*
 * Reports a hit for an episode only once per user: it awaits the existence check, and when no
 * record exists it reports through HitReporter and then stores a record, so later calls skip the
 * report.
 */
package app.mainpage.repository

import app.report.HitReporter
import app.common.user.UserSession
import app.ext.room.push.DjHitData
import com.yx.bsdj.aext.room.push.DjHitDatabase
import kotlinx.coroutines.Deferred
import timber.log.Timber

suspend fun MainViewModel.pushHitCoroutine(
    jobCheck: Deferred<DjHitData?>,
    djId: String,
    djNumber: Int,
    djName: String
) {
    val hitData = jobCheck.await()
    // A non-null result means the hit is already recorded, so nothing is reported or written.
    if (hitData == null) {
        Timber.d(logTag, "埋点添加数据库并上报==${djId}__${djNumber}__$djName")
        //说明没有这个数据，是新的，添加到本地数据库，并进行上报
        HitReporter.report(
            djName,
            djNumber.toString(),
            djId
        )
        DjHitDatabase.instance.djHitDao().insertHitData(
            DjHitData(
                userId = UserSession.userId(),
                djId = djId,
                djNumber = djNumber
            )
        )
    }
}
