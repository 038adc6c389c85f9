/*
 * Logs the given video push info at debug level and has no other effect.
 */
package app.mainpage.repository

import app.mainpage.repository.model.VideoPushInfo
import timber.log.Timber

suspend fun MainViewModel.videoPushLogCoroutine(it: VideoPushInfo) {
    Timber.d("播放视频的信息==$it")
}
