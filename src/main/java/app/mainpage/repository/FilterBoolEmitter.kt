/*
 * Wraps a Boolean collector and forwards only true values, so false values are dropped without any
 * signal.
 */
package app.mainpage.repository

import kotlinx.coroutines.flow.FlowCollector

class FilterBoolEmitter(private val collector: FlowCollector<Boolean>) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value)
            collector.emit(value)
    }

}
