package ad.manager.adapter

import android.app.Activity
import android.view.ViewGroup
import com.coohua.adsdkgroup.model.CAdData

/** Template ad (render type 3): stays in the container until it is closed. */
class RewardAdAdapter : AdAdapter() {
    override fun render(data: CAdData, activity: Activity, container: ViewGroup) {
        container.removeAllViews()
        data.render(container) { dismissCall() }
    }
}
