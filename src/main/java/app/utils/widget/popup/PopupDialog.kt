/*
 * Shows a popup as a translucent full-screen Dialog whose tinted root FrameLayout centers the
 * inflated layout. show() builds the view, which runs bindView and so hands the content this
 * popup, the view and a CompositeDisposable. The dismiss listener clears that disposable, so
 * whatever the content adds is released when the popup closes. Enter and exit animations come from
 * the PopConfig and target the content view; the companion's dismiss and close differ only in
 * whether the exit animation plays first.
 */
package app.utils.widget.popup

import android.animation.AnimatorInflater
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.common.anim.doOnEnd
import com.yx.bsdj.R
import com.yx.bsdj.normalbus.weights.dialogfragment.model.PopConfig
import common.widget.popup.PopupPosition
import io.reactivex.disposables.CompositeDisposable
import ui.popup.animation.PopupAnimationListener
import ui.popup.animation.PopupContent
import ui.popup.animation.PopupTransition

/** A full-screen dialog over an Activity: inflates [layoutRes] and hands (this, view, disposables) to [content]. */
class PopupDialog(private val activity: Activity, override val layoutRes: Int,
    private val content: (PopupDialog, View, CompositeDisposable) -> Unit) : PopupContent, PopupTransition {
    val dialog = Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar)
    /**
     * onDismissed clears rather than disposes it, so the container itself still accepts later
     * additions.
     */
    private val disposable = CompositeDisposable()
    /**
     * Assigned only in show(); the animations target it, so they must run after show().
     */
    lateinit var view: View
    override val backgroundColor = R.color.popup_dim
    /**
     * Applied in show() through setCancelable, so the back key does not cancel the popup.
     */
    override val isCancelable = false
    override val position = PopupPosition.CENTER
    override val popConfig = PopConfig()
    val isShowing get() = dialog.isShowing

    fun show() = apply {
        val root = FrameLayout(activity).apply { setBackgroundResource(backgroundColor) }
        // Inflating here binds the content at once, before the dialog is shown.
        view = createContentView(activity.layoutInflater, root, this)
        root.addView(view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        dialog.setContentView(root)
        dialog.setCancelable(isCancelable)
        // Every dismissal, animated or forced, ends here and so clears the content's disposables.
        dialog.setOnDismissListener { onDismissed() }
        dialog.show()
        // The enter animation's end callback does nothing.
        playEnterAnimation(activity, popConfig.enterAnim, false) {}
    }

    /**
     * Inflates without attaching, so show() can add the view with centered layout params; bindView
     * then runs on the new view.
     */
    override fun createContentView(inflater: LayoutInflater, parent: ViewGroup, content: PopupContent): View =
        inflater.inflate(content.layoutRes, parent, false).also(content::bindView)

    override fun bindView(view: View) = content(this, view, disposable)

    override fun onDismissed() = disposable.clear()

    /**
     * forceDismiss is ignored here: the enter animation always plays on the content view.
     */
    override fun playEnterAnimation(context: Context, animRes: Int, forceDismiss: Boolean, listener: PopupAnimationListener) {
        AnimatorInflater.loadAnimator(context, animRes).apply { setTarget(view); doOnEnd { listener.onAnimationEnd() }; start() }
    }

    override fun playExitAnimation(context: Context, animRes: Int, forceDismiss: Boolean) {
        // A forced exit skips the animation; otherwise the dialog is dismissed only when the exit
        // animation ends.
        if (forceDismiss) dialog.dismiss()
        else AnimatorInflater.loadAnimator(context, animRes).apply { setTarget(view); doOnEnd { dialog.dismiss() }; start() }
    }

    companion object {
        /** Fades the popup out, then dismisses it. */
        @JvmStatic
        fun dismiss(popup: PopupDialog) = popup.playExitAnimation(popup.activity, popup.popConfig.exitAnim, false)

        /** Dismisses the popup at once. */
        @JvmStatic
        fun close(popup: PopupDialog) = popup.playExitAnimation(popup.activity, popup.popConfig.exitAnim, true)
    }
}
