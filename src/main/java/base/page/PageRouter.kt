package base.page

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

/** Which page the navigation shows now: the id of the current destination, or null outside a nav host. */
object PageRouter {
    fun currentPageId(fragment: Fragment): Int? =
        runCatching { NavHostFragment.findNavController(fragment).currentDestination?.id }.getOrNull()
}
