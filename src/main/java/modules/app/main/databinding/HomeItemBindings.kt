/*
 * Typed view references for the home list's rows: a dj_card row, a nested list with a more button,
 * an episode row with content and more sections, and an empty placeholder. Each binding looks its
 * views up once when it is built and returns its root from getRoot.
 */
package modules.app.main.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.android.base.view.RecyclerView
import com.yx.bsdj.R

/** View bindings of the home list's rows (layout/dj_card, dj_list, dj_episode, placeholder), written as the generator would. */
class DjCardBinding private constructor(
    private val rootView: View, val cover: ImageView, val title: TextView, val episodes: TextView, val reward: TextView
) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        /**
         * With attachToParent true, LayoutInflater returns the parent instead of the new row, so
         * the lookups would then search the parent.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            inflater.inflate(R.layout.dj_card, parent, attachToParent).let {
                // The lookups feed non-null parameters, so a missing id throws during inflate.
                DjCardBinding(it, it.findViewById(R.id.cover), it.findViewById(R.id.title), it.findViewById(R.id.episodes), it.findViewById(R.id.reward))
            }
    }
}

/**
 * recyclerView has the type com.android.base.view.RecyclerView, so the layout must use that class,
 * or the lookup fails on the cast.
 */
class DjListBinding private constructor(private val rootView: View, val recyclerView: RecyclerView, val more: TextView) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            inflater.inflate(R.layout.dj_list, parent, attachToParent).let {
                DjListBinding(it, it.findViewById(R.id.recyclerView), it.findViewById(R.id.more))
            }
    }
}

/**
 * Binds a view inflated elsewhere; contentLayout and moreLayout are both found in that one row.
 */
class DjEpisodeBinding private constructor(
    private val rootView: View, val contentLayout: View, val moreLayout: View, val cover: ImageView,
    val title: TextView, val progress: TextView, val index: TextView
) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        fun bind(view: View) = DjEpisodeBinding(
            view, view.findViewById(R.id.contentLayout), view.findViewById(R.id.moreLayout), view.findViewById(R.id.cover),
            view.findViewById(R.id.title), view.findViewById(R.id.progress), view.findViewById(R.id.index)
        )
    }
}

/**
 * Holds only the inflated placeholder root; it has no child views to look up.
 */
class PlaceholderBinding private constructor(private val rootView: View) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            PlaceholderBinding(inflater.inflate(R.layout.placeholder, parent, attachToParent))
    }
}
