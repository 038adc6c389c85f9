/*
 * Describes one popup: its layout and background resources, whether it can be cancelled, its
 * position and PopConfig, plus bindView for the inflated view and a dismissal hook.
 */
package ui.popup.animation

import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import com.yx.bsdj.normalbus.weights.dialogfragment.model.PopConfig
import common.widget.popup.PopupPosition

interface PopupContent {
    @get:LayoutRes
    val layoutRes: Int

    @get:ColorRes
    val backgroundColor: Int
    val isCancelable: Boolean
    val position: PopupPosition
    val popConfig: PopConfig

    fun bindView(view: View)

    fun onDismissed()
}
