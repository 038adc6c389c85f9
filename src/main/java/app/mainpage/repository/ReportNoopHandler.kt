/*
 * Singleton callback that discards every report event passed to it.
 */
package app.mainpage.repository

import lib.base.report.ReportEvent

object ReportNoopHandler : (ReportEvent) -> Unit {
    override fun invoke(it: ReportEvent) {

    }
}
