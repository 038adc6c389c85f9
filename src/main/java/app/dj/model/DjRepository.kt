/*
 * Calls DjApi with the common headers and query parameters. Results come back either as a flow,
 * built by flowWithError, or as a suspend value, through await; both helpers come from
 * BaseRepository.
 */
package app.dj.model

import app.api.dj.DjApi
import app.network.params.CommonHeaders
import app.network.params.QueryParams
import base.repository.BaseRepository
import com.yx.bsdj.aext.net.model.UnlockResult
import com.yx.bsdj.aext.net.model.UserReward
import com.yx.bsdj.aext.ui.dj.data.UnlockData
import kotlinx.coroutines.flow.Flow
import lib.base.report.ReportEvent

class DjRepository : BaseRepository() {
    private fun params(vararg pairs: Pair<String, Any>) = QueryParams.instance.create().apply { pairs.forEach { put(it.first, it.second) } }.toMap()

    /**
     * A failure goes to onError instead of the flow's collector.
     */
    fun getUnlockDatas(id: Long, onError: (ReportEvent) -> Unit): Flow<UnlockData> = flowWithError(onError) {
        DjApi.instance.api().getUnlockDatas(CommonHeaders.instance.headers(), params("id" to id))
    }

    suspend fun pushUnlock(id: Long, sets: List<Int>): UnlockResult? = await {
        // Episode numbers go comma-joined in one sets parameter, so [3, 4, 5] becomes "3,4,5" and
        // an empty list gives an empty value.
        DjApi.instance.api().pushUnlock(CommonHeaders.instance.headers(), params("id" to id, "sets" to sets.joinToString(",")))
    }

    suspend fun newUserReward(): UserReward = await { DjApi.instance.api().newUserReward(CommonHeaders.instance.headers(), params()) }

    /** Reports a watched episode for the watch task; a failure is dropped. */
    fun pushTaskVideo(): Flow<Any> = flowWithError({}) { DjApi.instance.api().pushTaskVideo(CommonHeaders.instance.headers(), params()) }
}
