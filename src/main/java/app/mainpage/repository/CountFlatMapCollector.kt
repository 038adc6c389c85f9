package app.mainpage.repository

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class CountFlatMapCollector(private val viewModel: MainViewModel) {
    suspend operator fun invoke(collector: FlowCollector<String>, count: Int) {
        // The count goes straight to pushCircleRb, and all of its elements are re-emitted.
        collector.emitAll(viewModel.repository.pushCircleRb(count))
    }
}
