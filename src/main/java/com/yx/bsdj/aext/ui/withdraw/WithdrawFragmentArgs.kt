package com.yx.bsdj.aext.ui.withdraw

import android.os.Bundle
import androidx.navigation.NavArgs

/** WithdrawFragment's arguments (res/xml/main_nav.xml), written as safe-args would; `type` is the tab the home page passes as `tabType`. */
data class WithdrawFragmentArgs(val type: Int = 0) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = WithdrawFragmentArgs(bundle.getInt("tabType"))
    }
}
