/*
 * Inflates the spannable toast layout, whose root is itself the TextView, so root and text are the
 * same view.
 */
package app.main.core.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.yx.bsdj.R

/** View binding of layout/toast_spannable.xml, as the generator would write it. */
class ToastSpannableBinding(val root: TextView, val text: TextView) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ToastSpannableBinding {
            // The view is inflated detached and added by hand only when attachToParent is true.
            // With a null parent the view is simply returned detached.
            val root = inflater.inflate(R.layout.toast_spannable, parent, false) as TextView
            if (attachToParent) parent?.addView(root)
            return ToastSpannableBinding(root, root)
        }
    }
}
