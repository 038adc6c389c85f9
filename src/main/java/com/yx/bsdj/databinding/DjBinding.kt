/*
 * Inflates layout/dj and wraps its root LinearLayout, the FrameLayout that hosts the drama widget,
 * and the episode progress bar.
 */
package com.yx.bsdj.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.yx.bsdj.R
import com.yx.bsdj.aext.ui.dj.PlayerControllerView

/** View binding of layout/dj.xml, written as the generator would. */
class DjBinding private constructor(
    private val rootView: LinearLayout,
    val dramaContainer: FrameLayout,
    val playerController: PlayerControllerView
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * With attachToParent true, the inflater returns the parent, so bind would cast the parent
         * instead of the layout root.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.dj, parent, attachToParent))

        fun bind(view: View) = DjBinding(view as LinearLayout, view.findViewById(R.id.dramaContainer), view.findViewById(R.id.playerController))
    }
}
