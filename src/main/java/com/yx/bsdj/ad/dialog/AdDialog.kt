package com.yx.bsdj.ad.dialog

import android.app.Activity
import android.app.AlertDialog
import android.view.ViewGroup
import com.coohua.adsdkgroup.model.CAdData
import modules.app.main.ad.loader.AdLoader

/**
 * Plays one rewarded ad over the activity: a cancelable "loading" dialog while the ad loads, then the ad;
 * a finished ad calls back with its eCPM, a closed one is skipped, one that does not load has failed.
 */
class AdDialog private constructor(
    private val activity: Activity, private val name: String, private val type: Int, private val posId: Int,
    private val onReward: (Int) -> Unit
) {
    private var onSkipped: () -> Unit = {}
    private var onCancel: () -> Unit = {}
    private var onFailed: () -> Unit = {}

    fun setOnSkipped(call: () -> Unit) {
        onSkipped = call
    }

    fun setOnCancel(call: () -> Unit) {
        onCancel = call
    }

    fun setOnFailed(call: () -> Unit) {
        onFailed = call
    }

    fun show(desc: String) {
        val content: ViewGroup = activity.findViewById(android.R.id.content)
        val loader = AdLoader.create(activity, name, type, content, posId, 0, 0)
        val loading = AlertDialog.Builder(activity).setMessage("广告加载中…")
            .setOnCancelListener { loader.dismiss(); onCancel() }.show()
        loader.setOnAdLoaded { data ->
            loading.dismiss()
            data.play(content, object : CAdData.RewardListener {
                override fun onFinished(ecpm: Int) = onReward(ecpm)
                override fun onSkipped() = this@AdDialog.onSkipped()
            })
        }
        loader.setOnAdFailed {
            loading.dismiss()
            onFailed()
        }
    }

    companion object {
        fun create(activity: Activity, name: String, type: Int, posId: Int, onReward: (Int) -> Unit) =
            AdDialog(activity, name, type, posId, onReward)
    }
}
