/*
 * Wraps ProgressFloatEmitter in a cold flow, so the progress values for the given state are
 * produced only while emitAll collects them.
 */
package app.mainpage.repository

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

class StateFlatMapCollector(private val viewModel: MainViewModel) {
    suspend operator fun invoke(collector: FlowCollector<Float>, state: Boolean) {
        collector.emitAll(flow { ProgressFloatEmitter(state, viewModel).flow(this) })
    }
}
