/*
 * Inflates layout/dj_main2 and exposes its views: a coordinator root with an app bar, a title bar,
 * the cash text, tabs over a ViewPager, and two animation views, one Lottie and one FlyView.
 */
package com.yx.bsdj.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.yx.bsdj.R
import com.yx.bsdj.aext.weights.AppTitleView
import com.yx.bsdj.normalbus.weights.FlyView

/** View binding of layout/dj_main2.xml, written as the generator would. */
class DjMain2Binding private constructor(
    private val rootView: CoordinatorLayout,
    val appBarLayout: AppBarLayout,
    val topBar: AppTitleView,
    val tvCash: TextView,
    val tabLayout: TabLayout,
    val viewPager: ViewPager,
    val animView: LottieAnimationView,
    val flyView: FlyView
) : ViewBinding {
    override fun getRoot(): CoordinatorLayout = rootView

    companion object {
        /**
         * With attachToParent true, the inflater returns the parent, and bind then casts the
         * parent rather than the layout root.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            bind(inflater.inflate(R.layout.dj_main2, parent, attachToParent))

        /**
         * Each view is looked up once by id at bind time; a root that is not a CoordinatorLayout
         * throws a ClassCastException.
         */
        fun bind(view: View) = DjMain2Binding(
            view as CoordinatorLayout, view.findViewById(R.id.appBarLayout), view.findViewById(R.id.topBar),
            view.findViewById(R.id.tvCash), view.findViewById(R.id.tabLayout), view.findViewById(R.id.viewPager),
            view.findViewById(R.id.animView), view.findViewById(R.id.flyView)
        )
    }
}
