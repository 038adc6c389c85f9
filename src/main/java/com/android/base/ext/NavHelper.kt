package com.android.base.ext

import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.fragment.app.Fragment

/** The app's navigation helper: the nav controller of a page while that page ([pageId]) is the current destination, else null. */
object NavHelper {
    fun findNavController(fragment: Fragment, pageId: Int): NavController? =
        runCatching { NavHostFragment.findNavController(fragment) }.getOrNull()?.takeIf { it.currentDestination?.id == pageId }

    fun navController(fragment: Fragment, pageId: Int) = findNavController(fragment, pageId)

    fun findController(fragment: Fragment, pageId: Int) = findNavController(fragment, pageId)
}
