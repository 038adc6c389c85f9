/*
 * Opens DjFragment from MainActivity's main fragment on drama 7001 with 8 episodes, for a new user
 * with preference 1 and cleared backend users. The tests cover switching episodes, unlocking with
 * a watched ad at the backend, a failed ad, and the new-user reward. open navigates and waits
 * until the primary fragment is a DjFragment with a drama widget, keeping it in player; widget and
 * main are getters read again on each use. unlockedAtStandIn returns the backend's sorted unlocked
 * episodes for the current user.
 */
package com.yx.bsdj.aext.ui.dj

import android.view.View
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import androidx.lifecycle.ViewModelProvider
import app.common.user.UserSession
import app.home.model.DjArgsMapper
import app.mainpage.repository.MainViewModel
import backend.BackendStandIn
import com.coohua.adsdkgroup.model.CAdData
import com.yx.bsdj.MainActivity
import com.yx.bsdj.R
import com.yx.bsdj.aext.ui.videoplayer.data.dj.DjData
import com.yx.bsdj.normalbus.ui.main.MainFragmentDirections
import f.k.a.a
import modules.app.main.ui.common.config.TitleConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DjFragmentTest {
    private val drama = DjData(7001, "逆袭", total = 8)
    private lateinit var player: DjFragment
    private val widget get() = DjFragment.dramaWidget(player)!!

    private fun waitFor(condition: () -> Boolean) {
        repeat(500) {
            if (condition()) return
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        fail("timed out")
    }

    /**
     * The !! fails the test if the backend has no entry for this user or drama.
     */
    private fun unlockedAtStandIn() = BackendStandIn.users[UserSession.userId()]!!.unlocked[drama.id]!!.sorted()

    private lateinit var host: NavHostFragment
    private val main get() = ViewModelProvider(host.requireActivity())[MainViewModel::class.java]

    @Before
    fun openFromHome() {
        BackendStandIn.start()
        BackendStandIn.users.clear()
        TitleConfig.setPreferenceType(1)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        host = activity.supportFragmentManager.findFragmentById(R.id.navHost) as NavHostFragment
        open(MainFragmentDirections.actionMainFragmentToDj(DjArgsMapper.toArgs(drama)).setFlag(1))
    }

    private fun open(directions: NavDirections) {
        host.navController.navigate(directions)
        waitFor { (host.childFragmentManager.primaryNavigationFragment as? DjFragment)?.also { player = it }?.let(DjFragment::dramaWidget) != null }
    }

    @Test
    fun opensOnTheDramaAndSwitchesOnlyToUnlockedEpisodesKeepingHistory() {
        assertEquals("逆袭 第1集", widget.text.toString())
        widget.selectEpisode(3)
        assertEquals(3, widget.currentIndex)
        // History is written asynchronously, so the test waits for the stored current episode to
        // reach 3.
        waitFor { main.findEpisode(drama.id)?.currentEpisode == 3 }
        widget.selectEpisode(6)
        // Episode 6 is still locked, so the selection is refused and episode 3 stays.
        assertEquals(3, widget.currentIndex)
    }

    private fun tapUnlockAfterEpisode3() {
        // Playing on from episode 3 reaches the locked episode 4, which brings up the unlock
        // dialog.
        widget.selectEpisode(3)
        widget.playNext()
        ShadowLooper.idleMainLooper()
        ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(R.id.btnUnlock) != null }.findViewById<View>(R.id.btnUnlock).performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun aWatchedAdUnlocksTheNextEpisodesAtTheStandInAndPlaysOn() {
        tapUnlockAfterEpisode3()
        // Advancing the clock by PLAY_MILLIS lets the unlock ad play to its end.
        ShadowLooper.idleMainLooper(CAdData.PLAY_MILLIS, java.util.concurrent.TimeUnit.MILLISECONDS)
        waitFor { widget.currentIndex == 4 }
        // One ad unlocks episodes 4 to 6 on top of 1 to 3, and playback moves on to 4.
        assertEquals(listOf(1, 2, 3, 4, 5, 6), unlockedAtStandIn())
        // The coin balance in the view model matches the backend user's redBag.
        assertEquals(BackendStandIn.users[UserSession.userId()]!!.redBag, main.coinBalance().value)
        widget.selectEpisode(6)
        assertEquals(6, widget.currentIndex)
    }

    @Test
    fun aFailedAdToastsAndLeavesTheEpisodesLocked() {
        a.w().N(null)
        tapUnlockAfterEpisode3()
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("看广告频繁，请稍后再试", ShadowToast.getTextOfLatestToast())
        assertEquals(3, widget.currentIndex)
        // The failed ad leaves playback on episode 3 and the backend unlocks unchanged.
        assertEquals(listOf(1, 2, 3), unlockedAtStandIn())
    }

    @Test
    fun aNewUserLandingOnADramaGetsTheNewUserReward() {
        host.navController.popBackStack()
        // Reopening through the other action with fromType 1 is what triggers the new-user reward.
        open(MainFragmentDirections.actionMainFragmentToDjFragment(DjArgsMapper.toArgs(drama)).setFromType(1))
        waitFor { ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(R.id.btnConfirm) != null } }
        ShadowDialog.getShownDialogs().last { it.isShowing }.findViewById<View>(R.id.btnConfirm).performClick()
        waitFor { main.cashAmount.value > 0 }
        // After confirming, cashAmount equals the backend user's redBag.
        assertEquals(BackendStandIn.users[UserSession.userId()]!!.redBag, main.cashAmount.value)
    }
}
