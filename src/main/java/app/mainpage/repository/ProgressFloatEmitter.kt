package app.mainpage.repository

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class ProgressFloatEmitter(
    private val state: Boolean,
    private val viewModel: MainViewModel
) {
    // Advances and emits the progress every 100 ms while state is set, then emits the final value once.
    suspend fun flow(collector: FlowCollector<Float>) {
        // state is fixed at construction, so once true this loop ends only when collection is
        // cancelled.
        while (state) {
            viewModel.progress += viewModel.progressStep()
            collector.emit(viewModel.progress)
            delay(100)
        }
        // With state false this is the only emission, carrying the unchanged progress.
        collector.emit(viewModel.progress)
    }
}
