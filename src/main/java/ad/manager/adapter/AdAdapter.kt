package ad.manager.adapter

import android.app.Activity
import android.view.ViewGroup
import com.coohua.adsdkgroup.model.CAdData

/** Shows a loaded ad in a container and reports when it goes away. */
abstract class AdAdapter {
    protected var dismissCall: () -> Unit = {}

    fun setOnDismiss(call: () -> Unit) {
        dismissCall = call
    }

    abstract fun render(data: CAdData, activity: Activity, container: ViewGroup)
}
