/*
 * Launches MainActivity in Robolectric and checks that the nav host starts on mainFragment with a
 * MainFragment as its primary navigation fragment.
 */
package com.yx.bsdj

import androidx.navigation.fragment.NavHostFragment
import com.yx.bsdj.normalbus.ui.main.MainFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun opensOnMainFragment() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHost) as NavHostFragment
        assertEquals(R.id.mainFragment, host.navController.currentDestination?.id)
        assertTrue(host.childFragmentManager.primaryNavigationFragment is MainFragment)
    }
}
