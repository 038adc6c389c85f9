package modules.app.main.ad.loader

import android.app.Activity
import android.view.ViewGroup
import com.coohua.adsdkgroup.model.CAdData
import f.k.a.a
import timber.log.Timber

/** Loads one template ad of the position (size in dp) once the container is attached. */
class AdLoader private constructor(private val name: String, private val posId: Int) {
    private var onLoaded: (CAdData) -> Unit = {}
    private var onFailed: () -> Unit = {}
    private var dismissable = true
    private var dismissed = false

    fun setOnAdLoaded(call: (CAdData) -> Unit) {
        onLoaded = call
    }

    fun setOnAdFailed(call: () -> Unit) {
        onFailed = call
    }

    /** Whether [dismiss] may drop the ad before it is delivered. */
    fun setDismissable(dismissable: Boolean) {
        this.dismissable = dismissable
    }

    fun dismiss() {
        dismissed = dismissable
    }

    private fun load() {
        if (dismissed) return
        val data = a.w().loadAd(posId, 3)
        Timber.d("$name 广告加载${if (data == null) "失败" else "成功"}")
        if (data == null) onFailed() else onLoaded(data)
    }

    companion object {
        fun create(activity: Activity, name: String, type: Int, container: ViewGroup, posId: Int, width: Int, height: Int): AdLoader =
            AdLoader(name, posId).also { container.post { it.load() } }
    }
}
