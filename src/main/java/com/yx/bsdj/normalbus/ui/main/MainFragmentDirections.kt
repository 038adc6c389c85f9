/*
 * Builds NavDirections for the main fragment's actions: each one pairs an action id with a Bundle.
 * The Bundle is rebuilt every time arguments is read, so setters called before navigate() are
 * included. Optional int arguments default to 0.
 */
package com.yx.bsdj.normalbus.ui.main

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.yx.bsdj.R

/** MainFragment's actions (res/xml/main_nav.xml), written as safe-args would. */
class MainFragmentDirections private constructor() {
    /**
     * Used by both actions to the dj destination; only actionId differs, and the arguments are the
     * same.
     */
    class ActionToDj(val drama: String, override val actionId: Int) : NavDirections {
        private var flag = 0
        private var fromType = 0

        /**
         * Setters return this for chaining, e.g.
         * actionMainFragmentToDj(d).setFlag(1).setFromType(2) gives flag 1 and fromType 2.
         */
        fun setFlag(flag: Int) = apply { this.flag = flag }
        fun setFromType(fromType: Int) = apply { this.fromType = fromType }

        override val arguments: Bundle get() = bundleOf("drama" to drama, "flag" to flag, "fromType" to fromType)
    }

    class ActionMainFragmentToWithdrawFragment : NavDirections {
        private var tabType = 0

        fun setTabType(tabType: Int) = apply { this.tabType = tabType }

        override val actionId = R.id.action_mainFragment_to_withdrawFragment
        override val arguments: Bundle get() = bundleOf("tabType" to tabType)
    }

    companion object {
        fun actionMainFragmentToDjFragment(drama: String) = ActionToDj(drama, R.id.action_mainFragment_to_djFragment)
        fun actionMainFragmentToDj(drama: String) = ActionToDj(drama, R.id.action_mainFragment_to_dj)
        /**
         * This action carries no arguments, so ActionOnlyNavDirections with the id is enough.
         */
        fun actionMainFragmentToCashFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_mainFragment_to_cashFragment)
        fun actionMainFragmentToWithdrawFragment() = ActionMainFragmentToWithdrawFragment()
    }
}
