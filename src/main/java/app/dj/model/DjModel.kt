/*
 * Holds a drama detail page's unlock state: while unlockDataFlow is collected, a positive id put
 * in unlockDramaId fetches that drama's unlock data, resets the id to 0 and publishes each changed
 * result into unlockDataState, which addUnlockedNumbers extends and isLocked reads. The new-user
 * reward and episode unlock requests run through launchRequest, so a ReportEvent reaches the
 * caller's error callback.
 */
package app.dj.model

import app.base.BaseViewModel
import logging.Logger
import lib.base.report.ReportEvent
import com.yx.bsdj.aext.net.model.UnlockResult
import com.yx.bsdj.aext.net.model.UserReward
import com.yx.bsdj.aext.ui.dj.data.UnlockData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext

/**
 * 详情Model
 */
class DjModel : BaseViewModel() {
    private val repository = DjRepository()

    val messageState :MutableStateFlow<String?> by lazy{
        MutableStateFlow(null)
    }
    val unlockDataState by lazy {
        MutableStateFlow(UnlockData())
    }
    val unlockDramaId by lazy { MutableStateFlow(0L) }

    // unlockDramaId大于0时请求解锁数据，并重置unlockDramaId、同步到unlockDataState
    val unlockDataFlow = unlockDramaId
        .filter { it>0 }
        .flatMapLatest {
            Logger.log("请求解锁数据==")
            // When the fetch fails, the id also goes back to 0 and the error's display message is
            // put in messageState.
            repository.getUnlockDatas(it) {
                unlockDramaId.value = 0
                messageState.value = it.displayMessage
            }
        }
        .onEach {
            // Going back to 0 lets a later request for the same id emit again; the positive filter
            // drops the 0 itself.
            unlockDramaId.value = 0
        }
        .distinctUntilChanged()
        .onEach {
            unlockDataState.value = it
        }
    val taskVideoFlow = repository.pushTaskVideo()

    fun addUnlockedNumbers(number: List<Int>){
        unlockDataState.value = unlockDataState.value.copy(unlockDataState.value.unlockedNumbers.plus(number))
    }

    fun isLocked(number: Int) : Boolean{
        return unlockDataState.value.unlockedNumbers.contains(number).not()
    }
    fun newUserReward(error:(event: ReportEvent)->Unit,call: (UserReward) -> Unit) {
        launchRequest({
            error.invoke(it)
        }) {
            call.invoke(repository.newUserReward())
        }
    }
    fun pushUnlock(videoId:Long,sets:List<Int>,failCall:(String)->Unit,success:(UnlockResult)->Unit) {
        launchRequest({
            failCall.invoke(it.displayMessage)
        }) {
            val result = repository.pushUnlock(videoId,sets)
            withContext(Dispatchers.Main){
                // A null result counts as a failure, reported on the main thread just as a success
                // is.
                result?.let {
                   success.invoke(it)
                }?:failCall.invoke("解锁失败")
            }
        }
    }
}
