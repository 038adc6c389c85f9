/*
 * Supplies a new MutableStateFlow<Long> starting at 0 on each invoke call.
 */
package app.mainpage.repository

import kotlinx.coroutines.flow.MutableStateFlow

object ZeroLongFlowFactory : Function0<MutableStateFlow<Long>> {
    override fun invoke(): MutableStateFlow<Long> {
        return MutableStateFlow(0L)
    }
}
