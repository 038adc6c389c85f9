/*
 * Inflates layout/task and looks up every view once at construction. These are the refresh layout
 * around the task list, the balance with its coin icon and withdraw button, a seven-day sign-in
 * strip, and two reward animations.
 */
package com.yx.bsdj.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.airbnb.lottie.LottieAnimationView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.yx.bsdj.R
import com.yx.bsdj.normalbus.weights.FlyView

/** View binding of layout/task.xml, written as the generator would. */
class TaskBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * Assigning findViewById to a non-null Kotlin type adds a null check, so a missing id throws
     * when the binding is built.
     */
    val refreshLayout: SmartRefreshLayout = rootView.findViewById(R.id.refreshLayout)
    val rvTask: RecyclerView = rootView.findViewById(R.id.rvTask)
    val tvMoney: TextView = rootView.findViewById(R.id.tvMoney)
    val ivIconJb: ImageView = rootView.findViewById(R.id.ivIconJb)
    val ivWithdraw: TextView = rootView.findViewById(R.id.ivWithdraw)
    val tvSignDays: TextView = rootView.findViewById(R.id.tvSignDays)
    /**
     * Days one to six are text views and day seven is an image, and each day has its own label
     * view.
     */
    val tvDay1: TextView = rootView.findViewById(R.id.tvDay1)
    val tvDay2: TextView = rootView.findViewById(R.id.tvDay2)
    val tvDay3: TextView = rootView.findViewById(R.id.tvDay3)
    val tvDay4: TextView = rootView.findViewById(R.id.tvDay4)
    val tvDay5: TextView = rootView.findViewById(R.id.tvDay5)
    val tvDay6: TextView = rootView.findViewById(R.id.tvDay6)
    val ivDay7: ImageView = rootView.findViewById(R.id.ivDay7)
    val tvDayLabel1: TextView = rootView.findViewById(R.id.tvDayLabel1)
    val tvDayLabel2: TextView = rootView.findViewById(R.id.tvDayLabel2)
    val tvDayLabel3: TextView = rootView.findViewById(R.id.tvDayLabel3)
    val tvDayLabel4: TextView = rootView.findViewById(R.id.tvDayLabel4)
    val tvDayLabel5: TextView = rootView.findViewById(R.id.tvDayLabel5)
    val tvDayLabel6: TextView = rootView.findViewById(R.id.tvDayLabel6)
    val tvDayLabel7: TextView = rootView.findViewById(R.id.tvDayLabel7)
    val animCoin: LottieAnimationView = rootView.findViewById(R.id.animCoin)
    val rewardAnimView: FlyView = rootView.findViewById(R.id.rewardAnimView)

    /**
     * Returns the view as inflated; with no cast, the root may be any View type.
     */
    override fun getRoot() = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            TaskBinding(inflater.inflate(R.layout.task, parent, attachToParent))
    }
}
