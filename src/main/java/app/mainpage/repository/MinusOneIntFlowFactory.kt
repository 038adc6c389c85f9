/*
 * Supplies a new MutableStateFlow<Int> starting at -1 on each invoke call.
 */
package app.mainpage.repository

import kotlinx.coroutines.flow.MutableStateFlow

object MinusOneIntFlowFactory : Function0<MutableStateFlow<Int>> {
    override fun invoke(): MutableStateFlow<Int> {
        return MutableStateFlow(-1)
    }
}
