package reward.task

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.dj.DjApi
import app.network.params.CommonHeaders
import app.network.params.QueryParams
import base.repository.BaseRepository
import com.yx.bsdj.aext.net.model.SignResult
import com.yx.bsdj.aext.net.model.TaskResult
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import lib.base.report.ReportEvent
import com.yx.bsdj.aext.net.model.LookVideoModel

/** The task page's state over the backend: the task list with the week's sign-in, the day's sign, tasks, and a timer. */
class TaskViewModel : ViewModel() {
    private val repository = BaseRepository()
    private val needSign = MutableStateFlow(false)
    private val signResult = MutableStateFlow<SignResult?>(null)
    private val countdown = MutableStateFlow(0L)
    private var countdownSeconds = 0L

    init {
        // An unsigned day signs once the page learns it needs to.
        needSign.filter { it }.onEach {
            signResult.value = try {
                repository.await { api().signIn(CommonHeaders.instance.headers()) }
            } catch (e: ReportEvent) {
                null
            }
            needSign.value = false
        }.launchIn(viewModelScope)
    }

    private fun api() = DjApi.instance.api()

    fun needSign() = needSign

    fun signResult() = signResult

    /** Seconds left until the next sign-in day, as of the last task list. */
    fun countdown() = countdown

    fun countdownSeconds() = countdownSeconds

    fun taskResult(): Flow<TaskResult> = repository.flowWithError({}) { api().taskList(CommonHeaders.instance.headers()) }
        .onEach { countdownSeconds = it.resetSeconds }

    fun doTask(taskId: Int, withError: (ReportEvent) -> Unit, withData: (LookVideoModel.MoneyDetail) -> Unit) =
        repository.flowWithError(withError) {
            api().doTask(CommonHeaders.instance.headers(), QueryParams.instance.create().apply { put("id", taskId) }.toMap())
        }.onEach(withData).launchIn(viewModelScope)

    /** Each second: 1 to tick, or 0 to reload when the countdown reaches zero. */
    fun timerEvents(): Flow<Int> = flow {
        while (true) {
            delay(1000)
            countdown.value -= 1
            emit(if (countdown.value == 0L) 0 else 1)
        }
    }
}
