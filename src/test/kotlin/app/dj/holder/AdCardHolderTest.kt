/*
 * Tests AdCardHolder in a FrameLayout on a fresh Activity: loadCard creates the holder, calls
 * loadAd and drains the main looper so the load's posted work has run before anything is checked.
 * A loaded card is visible with the ad's view as the first child of adLayout and hides once that
 * view is clicked; a failed load leaves the card GONE.
 */
package app.dj.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import f.k.a.a
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdCardHolderTest {
    private fun loadCard(): FrameLayout {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val parent = FrameLayout(activity).also { activity.setContentView(it) }
        val holder = AdCardHolder.create(parent).also { parent.addView(it.itemView) }
        holder.loadAd()
        shadowOf(activity.mainLooper).idle()
        return holder.itemView as FrameLayout
    }

    @Test
    fun cardShowsTheAdAndHidesWhenItIsClosed() {
        val card = loadCard()
        val ad = card.findViewById<FrameLayout>(com.yx.bsdj.R.id.adLayout).getChildAt(0) as TextView
        // Comparing pairs checks visibility and ad text in one assertion.
        assertEquals(View.VISIBLE to "广告 ✕", card.visibility to ad.text.toString())
        ad.performClick()
        assertEquals(View.GONE, card.visibility)
    }

    @Test
    fun cardHidesWhenLoadingFails() {
        a.w().N(null)
        assertEquals(View.GONE, loadCard().visibility)
    }
}
