/*
 * Checks a video reward result. When the result is usable, it saves its id, runs the success
 * callback, counts the video and posts the EVENT_UPDATE_CASH tag. Otherwise it calls failCall.
 */
package app.mainpage.repository

import com.android.base.bus.channel.sendTag
import common.store.AdIdRepository
import kotlinx.coroutines.CoroutineScope
import com.yx.bsdj.aext.net.model.LookVideoModel

class LookVideoPushCoroutine(
    private val lookVideo: LookVideoModel?,
    private val addRedBag: Boolean,
    private val addMoney: Boolean,
    private val failCall: () -> Unit,
    private val success: suspend (CoroutineScope, LookVideoModel) -> Unit,
    private val viewModel: MainViewModel
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        val lookData: LookVideoModel? = lookVideo
        // An id of -1 counts as unusable. The redBag id is checked only when addRedBag is set, and
        // the money id only when addMoney is set.
        if (lookData == null || lookData.id == -1L || (addRedBag && lookData.redBag.id == -1L) || (addMoney && lookData.money
                .id == -1L)
        ) {
            failCall()
        } else {
            AdIdRepository.saveVideoId(lookData.id)
            success(coroutineScope, lookData)
            viewModel.countVideo()
            sendTag("EVENT_UPDATE_CASH")
        }
    }
}
