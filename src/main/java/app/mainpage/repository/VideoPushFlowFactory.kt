/*
 * Factory lambda that creates a fresh nullable VideoPushInfo state flow holding null on each call.
 */
package app.mainpage.repository

import app.mainpage.repository.model.VideoPushInfo
import kotlinx.coroutines.flow.MutableStateFlow

val videoPushFlowFactory = {
    MutableStateFlow<VideoPushInfo?>(null)
}
