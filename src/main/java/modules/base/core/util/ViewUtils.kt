/*
 * Pixel conversions based on the system display metrics, plus helpers for visibility and
 * status-bar padding.
 */
package modules.base.core.util

import android.content.res.Resources
import android.util.TypedValue
import android.view.View

object ViewUtils {
    private val metrics get() = Resources.getSystem().displayMetrics

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel, e.g. 10 dp at density 2.75 gives
     * 27.5 + 0.5, which truncates to 28 px.
     */
    @JvmStatic
    fun floatDp2px(dp: Float): Int = (dp * metrics.density + 0.5f).toInt()

    @JvmStatic
    fun dp2px(dp: Int): Int = floatDp2px(dp.toFloat())

    @JvmStatic
    fun dp(dp: Int): Int = dp2px(dp)

    /**
     * Same rounding in reverse, e.g. 28 px at density 2.75 is 10.18 + 0.5, which truncates to 10
     * dp.
     */
    @JvmStatic
    fun px2dp(px: Int): Int = (px / metrics.density + 0.5f).toInt()

    /**
     * Follows the system font scale and returns an unrounded float, unlike the dp helpers.
     */
    @JvmStatic
    fun sp2px(sp: Int): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp.toFloat(), metrics)

    @JvmStatic
    fun screenWidth(): Int = metrics.widthPixels

    @JvmStatic
    fun show(view: View) { view.visibility = View.VISIBLE }

    @JvmStatic
    fun visible(view: View) = show(view)

    /**
     * GONE, not INVISIBLE, so the view gives up its layout space.
     */
    @JvmStatic
    fun hide(view: View) { view.visibility = View.GONE }

    @JvmStatic
    fun gone(view: View) = hide(view)

    @JvmStatic
    fun showAll(vararg views: View) = views.forEach(::show)

    @JvmStatic
    fun hideAll(vararg views: View) = views.forEach(::hide)

    /** Pads the view's top by the status bar height, for pages drawn under the status bar. */
    @JvmStatic
    fun fitStatusBar(view: View) {
        // Looks up the platform's status_bar_height dimen by name; if the id is 0 (not found), the
        // view is left unchanged.
        val id = view.resources.getIdentifier("status_bar_height", "dimen", "android")
        // Adds to the existing top padding, so calling twice pads twice.
        if (id > 0) view.setPadding(view.paddingLeft, view.paddingTop + view.resources.getDimensionPixelSize(id), view.paddingRight, view.paddingBottom)
    }
}
