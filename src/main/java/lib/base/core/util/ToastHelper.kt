/*
 * Short toasts on the application context, showing either text or a custom view.
 */
package lib.base.core.util

import android.view.View
import android.widget.Toast
import com.android.base.application.BaseApp

object ToastHelper {
    fun show(message: CharSequence?) = Toast.makeText(BaseApp.instance(), message, Toast.LENGTH_SHORT).show()

    /**
     * A custom-view toast needs Toast.view, which is deprecated, hence the suppression.
     */
    @Suppress("DEPRECATION")
    fun show(view: View) = Toast(BaseApp.instance()).apply {
        this.view = view
        duration = Toast.LENGTH_SHORT
    }.show()
}
