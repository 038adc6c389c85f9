/*
 * Maps each count to the repository's pushCircleRb flow for that count and forwards every
 * ReportCircleRb it emits.
 */
package app.mainpage.repository

import com.yx.bsdj.aext.ui.dj.data.ReportCircleRb
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class CountFlatMapCollector(private val viewModel: MainViewModel) {
    suspend operator fun invoke(collector: FlowCollector<ReportCircleRb>, count: Int) {
        collector.emitAll(viewModel.repository.pushCircleRb(count))
    }
}
