/*
 * Supplies a new MutableStateFlow holding the pair (true, true) each time invoke is called.
 */
package app.mainpage.repository

import kotlinx.coroutines.flow.MutableStateFlow

object TruePairFlowFactory : Function0<MutableStateFlow<Pair<Boolean, Boolean>>> {
    override fun invoke(): MutableStateFlow<Pair<Boolean, Boolean>> {
        return MutableStateFlow(true to true)
    }
}
