/*
 * Supplies a new MutableStateFlow starting at false on each invoke call.
 */
package app.mainpage.repository

import kotlinx.coroutines.flow.MutableStateFlow

object FalseFlowFactory : Function0<MutableStateFlow<Boolean>> {
    override fun invoke(): MutableStateFlow<Boolean> {
        return MutableStateFlow(false)
    }
}
