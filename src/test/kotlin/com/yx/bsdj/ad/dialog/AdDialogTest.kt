/*
 * Tests AdDialog on a plain Activity. showAd creates a dialog for AdPosIds.posFourth whose reward,
 * skip, cancel and failure callbacks record into calls, shows it, drains the looper and returns
 * the content view. A finished ad rewards with an ecpm from 100 to 999 and removes its view, a
 * clicked ad is skipped, and a failed show takes the failure callback.
 */
package com.yx.bsdj.ad.dialog

import android.app.Activity
import android.view.ViewGroup
import app.channel.config.AdPosIds
import com.coohua.adsdkgroup.model.CAdData
import f.k.a.a
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdDialogTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val calls = mutableListOf<String>()

    private fun showAd(): ViewGroup {
        AdDialog.create(activity, "任务看广告", 0, AdPosIds.posFourth) { calls += "reward $it" }.apply {
            setOnSkipped { calls += "skipped" }
            setOnCancel { calls += "cancel" }
            setOnFailed { calls += "failed" }
        }.show("")
        shadowOf(activity.mainLooper).idle()
        return activity.findViewById(android.R.id.content)
    }

    @Test
    fun finishedAdRewardsWithItsEcpm() {
        val content = showAd()
        // The ad view is added as the only child of the content view.
        assertEquals(1, content.childCount)
        // Advancing the clock by PLAY_MILLIS lets the ad play to its end.
        shadowOf(activity.mainLooper).idleFor(Duration.ofMillis(CAdData.PLAY_MILLIS))
        // Exactly one callback ran, and its ecpm lies in 100..999.
        assertTrue(calls.single().removePrefix("reward ").toInt() in 100..999)
        assertEquals(0, content.childCount)
    }

    @Test
    fun skippedAndFailedAdsTakeTheirOwnCallbacks() {
        // Clicking the ad's view takes the skip callback, not the reward.
        showAd().getChildAt(0).performClick()
        shadowOf(activity.mainLooper).idleFor(Duration.ofMillis(CAdData.PLAY_MILLIS))
        a.w().N(null)
        showAd()
        // Each outcome fires only its own callback, in order: skipped, then failed.
        assertEquals(listOf("skipped", "failed"), calls)
    }
}
