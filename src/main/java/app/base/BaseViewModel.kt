package app.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import lib.base.report.ReportEvent

open class BaseViewModel : ViewModel() {
    /** Runs a request in the view model's scope; a refused or failed one goes to [error]. */
    fun launchRequest(error: (ReportEvent) -> Unit, block: suspend CoroutineScope.() -> Unit) = viewModelScope.launch {
        try {
            block()
        } catch (e: ReportEvent) {
            error(e)
        }
    }
}
