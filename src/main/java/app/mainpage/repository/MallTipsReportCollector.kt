/*
 * Logs the received Long value, then forwards every MallTips from the repository's mallTips flow,
 * using ReportIgnoreHandler, to the collector.
 */
package app.mainpage.repository

import com.yx.bsdj.aext.net.model.MallTips
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import timber.log.Timber

class MallTipsReportCollector(private val viewModel: MainViewModel) {
    suspend operator fun invoke(collector: FlowCollector<MallTips>, value: Long) {
        Timber.d(viewModel.logTag, "上报时间==$value")
        collector.emitAll(viewModel.repository.mallTips(ReportIgnoreHandler))
    }
}
