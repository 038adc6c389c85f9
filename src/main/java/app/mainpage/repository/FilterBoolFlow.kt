/*
 * Flow wrapper that collects the source through FilterBoolEmitter on each collect, so downstream
 * collectors see only true values.
 */
package app.mainpage.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilterBoolFlow(private val flow: Flow<Boolean>) :
    Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(FilterBoolEmitter(collector))
    }
}
