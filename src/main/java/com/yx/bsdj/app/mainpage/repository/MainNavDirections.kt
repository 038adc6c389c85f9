package com.yx.bsdj.app.mainpage.repository

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.yx.bsdj.R

/** The nav graph's action from the task page (res/xml/main_nav.xml), written as safe-args would. */
class MainNavDirections private constructor() {
    companion object {
        fun actionMainFragmentToWithdrawFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_mainFragment_to_withdrawFragment)
    }
}
