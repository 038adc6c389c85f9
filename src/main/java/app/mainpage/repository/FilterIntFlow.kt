/*
 * Flow wrapper that collects the source through FilterIntEmitter, so collectors receive only
 * values of zero or more.
 */
package app.mainpage.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilterIntFlow(private val flow: Flow<Int>) :
    Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(FilterIntEmitter(collector))
    }
}
