/*
 * Typed references to the withdraw history page: back button, total card and amount, a
 * SmartRefreshLayout around the list, an empty-state text and a withdraw button. Each lookup runs
 * once in the constructor. Because the fields are non-null, a missing id throws at that point.
 */
package lib.app.main.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.yx.bsdj.R

/** View binding of layout/fragment_withdraw_history.xml, written as the generator would. */
class FragmentWithdrawHistoryBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    val backButton: TextView = rootView.findViewById(R.id.backButton)
    val totalCard: LinearLayout = rootView.findViewById(R.id.totalCard)
    val totalLabel: TextView = rootView.findViewById(R.id.totalLabel)
    val totalAmount: TextView = rootView.findViewById(R.id.totalAmount)
    val refreshLayout: SmartRefreshLayout = rootView.findViewById(R.id.refreshLayout)
    val recyclerView: RecyclerView = rootView.findViewById(R.id.recyclerView)
    val emptyView: TextView = rootView.findViewById(R.id.emptyView)
    val withdrawButton: TextView = rootView.findViewById(R.id.withdrawButton)

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * With attachToParent true, LayoutInflater returns the parent, which is then cast to
         * LinearLayout and searched instead of the new layout; pass false to bind the page's own
         * root.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentWithdrawHistoryBinding(inflater.inflate(R.layout.fragment_withdraw_history, parent, attachToParent) as LinearLayout)
    }
}
