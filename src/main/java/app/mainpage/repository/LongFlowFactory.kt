/*
 * Factory lambda that returns a new MutableStateFlow of Long starting at 0 on each call.
 */
package app.mainpage.repository

import kotlinx.coroutines.flow.MutableStateFlow

val longFlowFactory = {
    MutableStateFlow(0L)
}
