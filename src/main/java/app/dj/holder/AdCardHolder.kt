/*
 * Shows one ad inside a list row and hides the row when the ad fails or is dismissed. loadAd sizes
 * and requests the ad through AdLoader. On success, showAd renders it with the adapter for its
 * render type and makes the card visible. Failure and every dismiss or close callback registered
 * here lead to hideAdView.
 */
package app.dj.holder

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ad.manager.AdManager
import modules.app.main.ad.loader.AdLoader
import app.channel.config.AdPosIds
import com.coohua.adsdkgroup.model.CAdData
import modules.base.core.util.ViewUtils
import modules.app.main.databinding.AdCardBinding
import modules.adsdk.core.listener.DislikeListener
import modules.adsdk.core.listener.TemplateEventListener

class AdCardHolder(private val binding: AdCardBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(parent: ViewGroup): AdCardHolder {
            val binding = AdCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return AdCardHolder(binding)
        }
    }

    /**
     * The card is shown after rendering. If getAdAdapter returns null for this render type,
     * nothing is rendered but the card is still made visible.
     */
    private fun showAd(activity: Activity, data: CAdData) {
        AdManager.getAdAdapter(data.renderType)?.apply { setOnDismiss { hideAdView() } }
            ?.render(data, activity, binding.adLayout.container)
        ViewUtils.show(binding.card)
        // Only render type 3 gets the dislike and template listeners, so other types hide only
        // through the adapter's dismiss callback.
        if (data.renderType == 3) {
            data.setDislikeListener(object : DislikeListener {
                override fun onSelected(position: Int, reason: String) {
                    hideAdView()
                }

                override fun onCancel() {}

            })
            data.setTemplateEventListener(object : TemplateEventListener {
                override fun onRenderSuccess() {}
                override fun onAdClick() {}
                override fun onAdFail(message: String?) {}
                override fun onRenderFail() {}
                override fun onAdShow() {}
                override fun onADClosed() {
                    hideAdView()
                }
            })
        }
    }

    private fun hideAdView() {
        ViewUtils.hide(binding.card)
    }

    fun loadAd() {
        // The width is the screen width less 10dp, and the height is 0.6875 of it. For example,
        // 1000 px wide gives 687 px tall, and both are converted to dp for the loader.
        val adWidth = ViewUtils.screenWidth() - ViewUtils.floatDp2px(10f)
        // The root view must have an Activity context; any other context throws ClassCastException
        // here.
        val context = binding.root.context as Activity
        val loader = AdLoader.create(context, "首页静态图广告", 0, binding.adLayout.container,
            AdPosIds.posThird, ViewUtils.px2dp(adWidth), ViewUtils.px2dp((adWidth * 0.6875f).toInt()))
        loader.setOnAdLoaded { data ->
            showAd(context, data)
        }
        loader.setOnAdFailed { hideAdView() }
        loader.setDismissable(false)
    }
}
