package app.mainpage.repository

import com.yx.bsdj.App
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class LiftWaitFlatMapCollector(private val viewModel: MainViewModel) {
    suspend operator fun invoke(collector: FlowCollector<LiftTime>, state: Boolean) {
        // Without a lift manager there is no start time, so the elapsed time reported is 0.
        val startTime: Long = App.liftManager?.startTime ?: System.currentTimeMillis()
        val lastTime: Long = System.currentTimeMillis() - startTime
        // Truncated to whole seconds, so 2,500 ms is reported as 2.
        collector.emitAll(viewModel.repository.pushLastTime(lastTime.div(1000), ReportErrorHandler(viewModel)))
    }
}
