/*
 * Posts the EVENT_HISTORY event to EventTracker; loadHisListCoroutine calls it after the list
 * loads.
 */
package app.mainpage.repository

import app.tracker.EventTracker

suspend fun MainViewModel.pushEventLogCoroutine() {
    EventTracker.post("EVENT_HISTORY")
}
