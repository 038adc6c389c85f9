/*
 * Click handler that closes the given popup and then runs the button callback, ignoring the
 * clicked view.
 */
package app.reward.popup

import app.utils.widget.popup.PopupDialog
import com.yx.bsdj.normalbus.weights.DefaultTextView

class ClosePopupAction(private val popup: PopupDialog, private val btn:()->Unit) : Function1<DefaultTextView,Unit>{
    override fun invoke(it: DefaultTextView) {
        PopupDialog.close(popup)
        btn()
    }
}
