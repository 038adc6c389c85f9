package com.bytedance.sdk.dp

import android.os.Handler
import android.os.Looper

/** A drama as the drama SDK lists it: [status] 0 is complete, 1 still updating; [total] episodes. */
data class DPDrama(val id: Long, val title: String, val total: Int, val status: Int, val coverImage: String)

/**
 * Stand-in for the drama SDK's drama lists: each page of a category is built from the request itself
 * ([PAGES] pages of the asked count), answered on the main thread; before the SDK has started it answers an error.
 */
object DPWidgetFactory {
    const val PAGES = 5

    interface Callback {
        fun onError(code: Int, msg: String)
        fun onSuccess(list: List<DPDrama>)
    }

    fun requestDramaByCategory(category: String, page: Int, count: Int, callback: Callback) {
        Handler(Looper.getMainLooper()).post {
            if (!DPSdk.isInitSuccess()) return@post callback.onError(-1, "drama sdk not started")
            callback.onSuccess(if (page !in 1..PAGES) emptyList() else List(count) {
                val n = (page - 1) * count + it + 1
                DPDrama((category.hashCode() and 0xffff) * 1000L + n, "$category$n", 10 + n * 7 % 60, n % 2, "")
            })
        }
    }
}
