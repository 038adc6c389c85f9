/*
 * Gives two imported result types repository-local names, holds the recorded time, and logs game
 * message failures at debug level with no further handling.
 */
package app.mainpage.repository

import com.yx.bsdj.aext.net.model.CashResult
import com.yx.bsdj.aext.ui.withdraw.data.GetBigRedbag
import lib.base.report.ReportEvent
import timber.log.Timber

typealias MallWithdrawResponse = CashResult
typealias WithdrawBigRedBag = GetBigRedbag

/** pushLastTime's answer: the time in use the server recorded. */
data class LiftTime(val time: Long = 0)

object GameMessageHandler : (ReportEvent) -> Unit {
    override fun invoke(it: ReportEvent) {
        Timber.d("gameMessage出错==${it.displayMessage}")
    }
}
