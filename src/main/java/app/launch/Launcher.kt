/*
 * Refresh only forwards to HitReporter.flush and keeps no state.
 */
package app.launch

import app.report.HitReporter

object Launcher {
    fun refresh() {
        HitReporter.flush()
    }
}
