/*
 * Forwards only non-negative Ints to the wrapped collector: for example, 0 and 5 pass, but -1 is
 * dropped.
 */
package app.mainpage.repository

import kotlinx.coroutines.flow.FlowCollector

class FilterIntEmitter(private val collector: FlowCollector<Int>) :
    FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        if (value >= 0)
            collector.emit(value)
    }

}
