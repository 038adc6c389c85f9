/*
 * Looks up the hit record for the current user, djId and episode number, and returns null when
 * none is stored.
 */
package app.mainpage.repository

import app.common.user.UserSession
import app.ext.room.push.DjHitData
import com.yx.bsdj.aext.room.push.DjHitDatabase

suspend fun MainViewModel.pushHitCheckCoroutine(djId: String, djNumber: Int): DjHitData? {
    return DjHitDatabase.instance.djHitDao().getHitData(
        UserSession.userId(),
        djId,
        djNumber
    )
}
