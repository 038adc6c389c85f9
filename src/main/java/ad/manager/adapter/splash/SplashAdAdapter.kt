package ad.manager.adapter.splash

import ad.manager.adapter.AdAdapter
import android.app.Activity
import android.view.ViewGroup
import com.coohua.adsdkgroup.model.CAdData

/** Splash ad (render type 1): plays once and goes away when it ends or is skipped. */
class SplashAdAdapter : AdAdapter() {
    override fun render(data: CAdData, activity: Activity, container: ViewGroup) {
        container.removeAllViews()
        data.play(container, object : CAdData.RewardListener {
            override fun onFinished(ecpm: Int) = dismissCall()
            override fun onSkipped() = dismissCall()
        })
    }
}
