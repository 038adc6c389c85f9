/*
 * Builds the withdraw page's two argument-free navigation actions, one to the customer-service
 * page and one to the withdraw history. Each is an ActionOnlyNavDirections over an action id from
 * the nav graph.
 */
package com.yx.bsdj.aext.ui.withdraw

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.yx.bsdj.R

/** WithdrawFragment's actions (res/xml/main_nav.xml), written as safe-args would. */
class WithdrawNavDirections private constructor() {
    companion object {
        fun actionWithdrawFragmentToWithdrawKfFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_WithdrawFragment_to_withdrawKfFragment)

        fun actionWithdrawFragmentToWithdrawHistoryFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_WithdrawFragment_to_qwWithdrawHistoryFragment)
    }
}
