/*
 * Tests MainViewModel from a real MainActivity against BackendStandIn, covering the tabs and
 * balances from the game message, video rewards, watch history, hit reporting, cash-type selection
 * and two flow filters. Each test uses a random userId, so backend and hit state from earlier
 * tests does not match. waitFor drains the main looper and sleeps up to 500 times, and Job.await
 * uses it to wait for a launched job. reward wraps receiveVideoReward and checks that exactly one
 * of its failure and success callbacks ran.
 */
package app.mainpage.repository

import androidx.lifecycle.ViewModelProvider
import app.common.user.UserSession
import app.ext.room.his.DjEpisode
import app.report.HitReporter
import backend.BackendStandIn
import com.yx.bsdj.MainActivity
import com.yx.bsdj.aext.ui.videoplayer.data.dj.DjData
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import com.yx.bsdj.aext.net.model.LookVideoModel
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class MainViewModelTest {
    private lateinit var vm: MainViewModel

    @Before
    fun setUp() {
        BackendStandIn.start()
        UserSession.userId = UUID.randomUUID().toString()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        vm = ViewModelProvider(activity)[MainViewModel::class.java]
    }

    private fun waitFor(condition: () -> Boolean) {
        repeat(500) {
            if (condition()) return
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        fail("timed out")
    }

    private fun Job.await() = waitFor { isCompleted }

    private fun reward(ecpm: Int): LookVideoModel? {
        var result: LookVideoModel? = null
        var failed = false
        vm.receiveVideoReward(ecpm, "task", true, true, { failed = true }) { result = it }.await()
        // The result is null exactly when the failure callback ran, so the two callbacks never
        // both or neither fire.
        assertEquals(result == null, failed)
        return result
    }

    @Test
    fun gameMessageFillsTabsAndBalancesAndAWatchedAdRaisesThem() {
        // Marking the preference as chosen is what starts loading the game message.
        vm.preferenceChosen.value = true
        waitFor { vm.gameMessage.value != null }
        assertEquals(listOf("推荐", "都市2", "逆袭", "古言"), vm.tabKeys)
        assertEquals(listOf("1001", "1002", "1003"), vm.recommendIdsByCategory["推荐"])
        assertEquals(0L, vm.cashAmount.value)

        val model = reward(200)!!
        // An ecpm of 200 yields a red bag of 20 and money of 2.
        assertEquals(20L, model.redBagDetail().amount())
        assertEquals(2L, model.moneyDetail().amount())
        // The reward does not move the wallet on its own; refreshWallet reloads it, after which
        // cashAmount is 20 and moneyBalance is 2.
        vm.refreshWallet()
        waitFor { vm.cashAmount.value == 20L }
        assertEquals(2L, vm.moneyBalance().value)

        // An ecpm of 0 ends in the failure callback and a null result.
        assertEquals(null, reward(0))
    }

    @Test
    fun historyIsStoredOnceAndUpdatedOnTheSecondWatch() {
        vm.addHData(DjEpisode(djId = "7", data = DjData(7, "剧", current = 1), updateTime = 1)).await()
        assertEquals(1, vm.episodes.size)
        // A second episode for the same djId replaces the first instead of adding one, and its
        // current episode 3 wins.
        vm.addHData(DjEpisode(djId = "7", data = DjData(7, "剧", current = 3), updateTime = 2)).await()
        assertEquals(1, vm.episodes.size)
        assertEquals(3, vm.findEpisode(7)!!.data.current)
    }

    @Test
    fun aHitIsReportedAndStoredOncePerUserDramaAndEpisode() {
        // HitReporter.pending is global, so it is cleared before counting.
        HitReporter.pending.clear()
        vm.pushHit("7", 1, "剧").await()
        vm.pushHit("7", 1, "剧").await()
        vm.pushHit("7", 2, "剧").await()
        // The repeated pair ("7", 1) is dropped, leaving one hit for episode 1 and one for episode
        // 2.
        assertEquals(2, HitReporter.pending.size)
    }

    @Test
    fun selectingACashTypeUpdatesTheStage() {
        vm.preferenceChosen.value = true
        waitFor { vm.gameMessage.value != null }
        var done = false
        vm.pushSelectCash(2) { done = true }.await()
        assertTrue(done)
        // The chosen cash type becomes the game message's stage.
        assertEquals(2, vm.gameMessage.value!!.stage)
    }

    @Test
    fun filtersPassOnlyTrueAndNoNegatives() = runBlocking {
        // FilterBoolFlow drops false values; FilterIntFlow drops negatives but keeps 0.
        assertEquals(listOf(true, true), FilterBoolFlow(flowOf(true, false, true)).toList())
        assertEquals(listOf(0, 2), FilterIntFlow(flowOf(-1, 0, 2)).toList())
    }
}
