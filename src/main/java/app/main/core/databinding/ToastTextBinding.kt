/*
 * Inflates the plain toast layout, whose root is itself the TextView, so root and text are the
 * same view.
 */
package app.main.core.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.yx.bsdj.R

/** View binding of layout/toast_text.xml, as the generator would write it. */
class ToastTextBinding(val root: TextView, val text: TextView) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ToastTextBinding {
            // The view is inflated detached and added only when attachToParent is true. With a
            // null parent it is returned detached.
            val root = inflater.inflate(R.layout.toast_text, parent, false) as TextView
            if (attachToParent) parent?.addView(root)
            return ToastTextBinding(root, root)
        }
    }
}
