/*
 * Called when a popup animation ends; as a fun interface, it can be passed as a Kotlin lambda.
 */
package ui.popup.animation

fun interface PopupAnimationListener {
    fun onAnimationEnd()
}
