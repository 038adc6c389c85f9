/*
 * Unit-tests three custom views on their own, built directly on the Robolectric application
 * context with no activity. Each test drives a view through its public setters or synthetic touch
 * events, then checks the resulting state or text.
 */
package com.yx.bsdj.normalbus.weights

import android.view.MotionEvent
import android.view.View
import android.view.animation.Transformation
import com.yx.bsdj.aext.weights.AppTitleView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ViewsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun progressClampsToMax() {
        // Without setMaxProgress the maximum is 100, so 150 is clamped. After the maximum is
        // raised to 200, the same value is kept.
        val bar = ShapeProgressBar(context, null)
        bar.setProgress(150)
        assertEquals(100, bar.getProgress())
        bar.setMaxProgress(200)
        bar.setProgress(150)
        assertEquals(150, bar.getProgress())
    }

    @Test
    fun listOverscrollsAndSpringsBack() {
        val list = ElasticListView(context, null)
        // Measured and laid out at 100 × 1000 so that touch handling has a size to work with.
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 100, 1000)
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50f, 100f, 0))
        // Dragging down 150 px (y 100 → 250) gives an offset of the full 150, with no damping.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50f, 250f, 0))
        assertTrue(list.isOverscrolling)
        assertEquals(150f, list.overscrollOffset)
        list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 50f, 250f, 0))
        assertFalse(list.isOverscrolling)
        val t = Transformation()
        // The spring-back is stepped by hand. The call at 1000 ms starts the animation. 150 ms
        // later the offset is about 106. By 1400 ms it is back to 0 and the state is reset.
        list.releaseAnimation.getTransformation(1000, t)
        list.releaseAnimation.getTransformation(1150, t)
        assertEquals(106f, list.overscrollOffset, 1f)
        list.releaseAnimation.getTransformation(1400, t)
        assertEquals(0f, list.overscrollOffset)
        assertEquals(0, list.overscrollState)
    }

    @Test
    fun titleFormatsGoldAndReportsTaps() {
        val title = AppTitleView(context, null)
        title.setGoldText(9999)
        assertEquals("9999", title.mBind.goldText.text.toString())
        title.setGoldText(10000)
        // From 10000 on, the value is shown divided by 100 with 元. Below that, 9999 is shown as it
        // is.
        assertEquals("100元", title.mBind.goldText.text.toString())
        val taps = mutableListOf<Int>()
        title.setClickTitleCall { taps += it }
        listOf(title.mBind.tvLeft, title.mBind.tvRight, title.mBind.ivGold, title.mBind.root).forEach { it.performClick() }
        // The left text and the whole title report 0. The right text and the gold icon report 1.
        assertEquals(listOf(0, 1, 1, 0), taps)
    }
}
