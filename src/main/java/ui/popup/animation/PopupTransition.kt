/*
 * Keeps popup view creation and animation apart from the content. createContentView builds a view
 * from a PopupContent, and the play methods run enter and exit animations by anim resource.
 */
package ui.popup.animation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.AnimRes

interface PopupTransition {
    fun createContentView(inflater: LayoutInflater, parent: ViewGroup, content: PopupContent): View
    fun playEnterAnimation(
        context: Context,
        @AnimRes animRes: Int,
        forceDismiss: Boolean,
        listener: PopupAnimationListener
    )

    fun playExitAnimation(context: Context, @AnimRes animRes: Int, forceDismiss: Boolean)
}
