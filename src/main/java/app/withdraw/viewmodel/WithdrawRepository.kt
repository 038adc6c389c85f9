/*
 * Each method returns a cold Flow that makes its request only when collected, sending the common
 * headers and a fresh query map. A failure reported as ReportEvent goes to an error handler, and
 * the flow then ends without a value.
 */
package app.withdraw.viewmodel

import app.api.dj.DjApi
import app.network.params.CommonHeaders
import app.network.params.QueryParams
import base.repository.BaseRepository
import com.android.base.bus.channel.sendEvent
import lib.base.report.ReportEvent

/** The withdraw page's calls: the tiers with the user's progress, a submission, and the paid history. A refused call raises `event_http_yb`. */
class WithdrawRepository : BaseRepository() {
    /**
     * Posts the failure's message on the bus under this key, for whichever page receives it.
     */
    private val onError: (ReportEvent) -> Unit = { sendEvent("event_http_yb", it.displayMessage) }

    fun loadWithdraws() = flowWithError(onError) {
        DjApi.instance.api().withdrawList(CommonHeaders.instance.headers(), QueryParams.instance.create().toMap())
    }

    /**
     * put turns each value into a string, so isPay goes as true or false and id as its digits.
     */
    fun submitWithdraw(subType: Int, gameIndex: Int, isPay: Boolean, model: String, id: Long) = flowWithError(onError) {
        DjApi.instance.api().withdraw(CommonHeaders.instance.headers(), QueryParams.instance.create().apply {
            put("subType", subType)
            put("gameIndex", gameIndex)
            put("isPay", isPay)
            put("model", model)
            put("id", id)
        }.toMap())
    }

    /**
     * Takes its error handler from the caller, and this parameter shadows the field, so history
     * failures post no bus event.
     */
    fun loadHistory(onError: (ReportEvent) -> Unit) = flowWithError(onError) {
        DjApi.instance.api().withdrawHistory(CommonHeaders.instance.headers(), QueryParams.instance.create().toMap())
    }
}
