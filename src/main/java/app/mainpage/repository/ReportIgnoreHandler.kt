/*
 * Singleton report callback that accepts any event and does nothing with it.
 */
package app.mainpage.repository

import lib.base.report.ReportEvent

object ReportIgnoreHandler : (ReportEvent) -> Unit {
    override fun invoke(it: ReportEvent) {

    }
}
