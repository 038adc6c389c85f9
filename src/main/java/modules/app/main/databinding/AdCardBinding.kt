/*
 * Binds ad_card: the inflated FrameLayout serves as both root and card, and its first child
 * becomes the ad layout, whose root is also its container.
 */
package modules.app.main.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.yx.bsdj.R

/** View binding of layout/ad_card.xml, as the generator would write it. */
class AdCardBinding(val root: FrameLayout, val card: FrameLayout, val adLayout: AdLayoutBinding) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AdCardBinding {
            val root = inflater.inflate(R.layout.ad_card, parent, false) as FrameLayout
            if (attachToParent) parent?.addView(root)
            // The ad layout must be the card's first child and a FrameLayout; with no children,
            // bind receives null and the cast fails.
            return AdCardBinding(root, root, AdLayoutBinding.bind(root.getChildAt(0)))
        }
    }
}

/** View binding of layout/ad_layout.xml. */
class AdLayoutBinding(val root: FrameLayout, val container: FrameLayout) {
    companion object {
        fun bind(view: View) = AdLayoutBinding(view as FrameLayout, view)
    }
}
