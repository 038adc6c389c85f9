/*
 * Report failure callback that only logs a fixed debug message and ignores the event's contents.
 */
package app.mainpage.repository

import lib.base.report.ReportEvent
import timber.log.Timber

class ReportErrorHandler(val mainViewModel: MainViewModel) : (ReportEvent) -> Unit {
    override fun invoke(it: ReportEvent) {
        Timber.d(mainViewModel.logTag, "上报出错==")
    }

}
