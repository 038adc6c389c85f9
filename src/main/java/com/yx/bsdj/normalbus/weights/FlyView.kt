/*
 * Overlay that moves an icon from its own centre to a target view over 800 ms, then removes the
 * icon and runs the callback. Both positions are read in window coordinates, and their difference
 * places the target inside this view.
 */
package com.yx.bsdj.normalbus.weights

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.yx.bsdj.R

/** An overlay from whose middle a red bag or a gold coin flies to a target view, then calls back. */
class FlyView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    fun flyRedbag(target: View, end: () -> Unit) = fly(R.drawable.ic_redbag, target, end)

    fun flyGold(target: View, end: () -> Unit) = fly(R.drawable.ic_gold, target, end)

    fun animateTo(target: View, end: () -> Unit) = flyRedbag(target, end)

    private fun fly(icon: Int, target: View, end: () -> Unit) {
        val image = ImageView(context).apply { setImageResource(icon) }
        addView(image, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // Subtracting this view's window position from the target's gives the target's offset in
        // this view, which is the frame the image's x and y use.
        val from = IntArray(2).also(::getLocationInWindow)
        val to = IntArray(2).also(target::getLocationInWindow)
        // This puts the icon's top-left corner, not its centre, at the middle of this view.
        image.x = width / 2f
        image.y = height / 2f
        // Each flight removes only its own image before calling back, so overlapping flights clean
        // up independently.
        image.animate().x((to[0] - from[0]).toFloat()).y((to[1] - from[1]).toFloat()).setDuration(800).withEndAction {
            removeView(image)
            end()
        }.start()
    }
}
