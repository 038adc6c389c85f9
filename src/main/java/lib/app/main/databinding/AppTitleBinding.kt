/*
 * Typed references to the app_title layout's views, each found once by id. Because the fields are
 * non-null, a missing id throws when the binding is built.
 */
package lib.app.main.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.yx.bsdj.R

/** View binding of layout/app_title.xml, as the generator would write it. */
class AppTitleBinding(val root: LinearLayout) {
    val tvLeft: TextView = root.findViewById(R.id.tvLeft)
    val ivIconJb: ImageView = root.findViewById(R.id.ivIconJb)
    val balanceText: TextView = root.findViewById(R.id.balanceText)
    val ivGold: ImageView = root.findViewById(R.id.ivGold)
    val goldText: TextView = root.findViewById(R.id.goldText)
    val rightView: View = root.findViewById(R.id.rightView)
    val tvRight: TextView = root.findViewById(R.id.tvRight)

    companion object {
        // The layout is always inflated unattached and then added by hand. The returned root is
        // therefore the new LinearLayout even when attachToParent is true. A null parent with true
        // just skips the add.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AppTitleBinding {
            val root = inflater.inflate(R.layout.app_title, parent, false) as LinearLayout
            if (attachToParent) parent?.addView(root)
            return AppTitleBinding(root)
        }
    }
}
