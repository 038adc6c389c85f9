/*
 * Binds the home fragment layout, whose root is a SmartRefreshLayout that holds the RecyclerView.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.yx.bsdj.R

/** View binding of layout/fragment_home.xml, written as the generator would. */
class FragmentHomeBinding private constructor(val refreshLayout: SmartRefreshLayout, val recyclerView: RecyclerView) : ViewBinding {
    override fun getRoot(): SmartRefreshLayout = refreshLayout

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.fragment_home, parent, attachToParent))

        /**
         * The cast throws ClassCastException when the root is not a SmartRefreshLayout. A missing
         * recyclerView id makes findViewById return null, which the non-null parameter rejects.
         */
        fun bind(view: View) = FragmentHomeBinding(view as SmartRefreshLayout, view.findViewById(R.id.recyclerView))
    }
}
