/*
 * Binds layout/withdraw and its tier include. These are the title bar's back, customer-service and
 * history views, a scroll view, the cash span and tier list, the withdraw button, and the bonus
 * span, list and selector. Each view is looked up once when the binding is built, and the tier's
 * views are reached through a nested WithdrawTierBinding.
 */
package com.yx.bsdj.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.yx.bsdj.R
import com.yx.bsdj.normalbus.weights.ShapeProgressBar

/** View binding of layout/withdraw.xml, written as the generator would. */
class WithdrawBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    val backButton: TextView = rootView.findViewById(R.id.backButton)
    val titleText: TextView = rootView.findViewById(R.id.titleText)
    val kefuIcon: TextView = rootView.findViewById(R.id.kefuIcon)
    val historyView: TextView = rootView.findViewById(R.id.historyView)
    val scrollView: ScrollView = rootView.findViewById(R.id.scrollView)
    val cashSpan: TextView = rootView.findViewById(R.id.cashSpan)
    val cashRecycler: RecyclerView = rootView.findViewById(R.id.cashRecycler)
    /**
     * The include's root, with id tier, is handed to WithdrawTierBinding, so that root must be a
     * LinearLayout.
     */
    val tier = WithdrawTierBinding.bind(rootView.findViewById(R.id.tier))
    val withdrawButton: TextView = rootView.findViewById(R.id.withdrawButton)
    val bonusSpan: TextView = rootView.findViewById(R.id.bonusSpan)
    val bonusRecycler: RecyclerView = rootView.findViewById(R.id.bonusRecycler)
    val selectBonusView: TextView = rootView.findViewById(R.id.selectBonusView)

    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.withdraw, parent, attachToParent))

        /**
         * Casts the root to LinearLayout; any other root type throws a ClassCastException here.
         */
        fun bind(view: View) = WithdrawBinding(view as LinearLayout)
    }
}

/** View binding of layout/withdraw_tier.xml, the tier include of layout/withdraw.xml. */
class WithdrawTierBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    /**
     * These views are looked up inside the include's root, not the whole page, so the same ids may
     * appear elsewhere in the page.
     */
    val progressView: ShapeProgressBar = rootView.findViewById(R.id.progressView)
    val progressText: TextView = rootView.findViewById(R.id.progressText)
    val conditionLayout: LinearLayout = rootView.findViewById(R.id.conditionLayout)
    val conditionText: TextView = rootView.findViewById(R.id.conditionText)
    val activeInfoButton: TextView = rootView.findViewById(R.id.activeInfoButton)
    val todayWatchText: TextView = rootView.findViewById(R.id.todayWatchText)

    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun bind(view: View) = WithdrawTierBinding(view as LinearLayout)
    }
}
