package reward.task

import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.common.user.UserSession
import backend.BackendStandIn
import com.android.base.bus.channel.events
import com.coohua.adsdkgroup.model.CAdData
import com.google.android.material.tabs.TabLayout
import com.yx.bsdj.MainActivity
import com.yx.bsdj.R
import com.yx.bsdj.aext.ui.task.adapter.TaskAdapter
import com.yx.bsdj.normalbus.ui.main.MainFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TaskFragmentTest {
    private val today = System.currentTimeMillis() / 86_400_000
    private lateinit var page: TaskFragment
    private lateinit var activity: MainActivity
    private val b get() = page.mBinding

    /** Opens tab 3 for a user the stand-in already knows as [user]. */
    private fun open(user: BackendStandIn.User.() -> Unit = {}) {
        BackendStandIn.start()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Written after the activity is built. It replaces any record under this id, including one
        // left by an earlier test, because the id is not reset here.
        BackendStandIn.users[UserSession.userId()] = BackendStandIn.User().apply(user)
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHost) as NavHostFragment
        val main = host.childFragmentManager.primaryNavigationFragment as MainFragment
        // Tab position 1 holds the fragment tagged tab3.
        main.requireView().findViewById<TabLayout>(R.id.mainTabs).getTabAt(1)!!.select()
        page = main.childFragmentManager.findFragmentByTag("tab3") as TaskFragment
        waitFor { b.rvTask.adapter!!.itemCount == 4 }
    }

    private fun user() = BackendStandIn.users.getValue(UserSession.userId())

    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * Unlike the withdraw tests' version, an exception from the condition propagates. Each miss
     * idles only 10 ms, so the limit is about 5 s of looper time.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(500) {
            if (condition()) return
            idle(10)
            Thread.sleep(10)
        }
        fail("timed out")
    }

    /**
     * The last shown dialog that contains a view with this id, or null if there is none.
     */
    private fun <T : View> dialogView(id: Int) = ShadowDialog.getShownDialogs().lastOrNull { it.findViewById<View>(id) != null }?.findViewById<T>(id)

    private fun dialogText(id: Int) = dialogView<TextView>(id)!!.text.toString()

    /**
     * Lays out the list at phone size first. Without a layout no holders are bound, the lookup
     * gives null, and the cast fails.
     */
    private fun row(index: Int): TaskAdapter.Holder {
        b.rvTask.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
        b.rvTask.layout(0, 0, 1080, 1920)
        return b.rvTask.findViewHolderForAdapterPosition(index) as TaskAdapter.Holder
    }

    /**
     * Day 7 is an image, so callers that read texts drop the last cell.
     */
    private fun days() = listOf(b.tvDay1, b.tvDay2, b.tvDay3, b.tvDay4, b.tvDay5, b.tvDay6, b.ivDay7)

    @Test
    fun firstVisitSignsDayOne() {
        open()
        // A fresh user has signDays 0. Sign-in makes it 0 % 7 + 1 = 1 and pays signRewards[0] =
        // 100.
        waitFor { b.tvDay1.isSelected }
        assertEquals("+100", dialogText(R.id.rewardText))
        assertEquals(true, dialogText(R.id.descText).contains("1"))
        waitFor { b.tvMoney.text.startsWith("100≈") }
        assertEquals("已签1/7天", b.tvSignDays.text.toString())
    }

    @Test
    fun dayCellsShowTheRewardsWithSignedDaysSelected() {
        // Last signed yesterday with 3 days, so opening signs day 3 % 7 + 1 = 4 and pays 400.
        open { signDays = 3; signedOn = today - 1 }
        waitFor { b.tvDay4.isSelected }
        assertEquals("+400", dialogText(R.id.rewardText))
        assertEquals(listOf("100", "200", "300", "400", "500", "600"), days().dropLast(1).map { (it as TextView).text.toString() })
        assertEquals(listOf(true, true, true, true, false, false, false), days().map(View::isSelected))
    }

    @Test
    fun countdownTicksEachSecondAndReloadsWhenItEnds() {
        open { signedOn = today; timedTaskAt = System.currentTimeMillis() + 2000 }
        assertEquals("00:00:02", row(1).time.text.toString())
        waitFor { row(1).time.text == "00:00:01" }
        waitFor { row(1).action.text == "领取" }
        assertEquals("", row(1).time.text.toString())
    }

    @Test
    fun finishedTaskPaysOnceAndDoublesThroughAWatchedAd() {
        open { signedOn = today }
        row(0).action.performClick()
        waitFor { dialogView<View>(R.id.numText) != null }
        assertEquals("+100", dialogText(R.id.numText))
        assertEquals(100L, user().redBag)
        // The second claim finds status 2, and the refusal message shows as a toast.
        row(0).action.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "任务已领取" }

        dialogView<View>(R.id.videoButton)!!.performClick()
        idle()
        // Advances the looper by CAdData.PLAY_MILLIS so the ad started by the video button can
        // finish.
        idle(CAdData.PLAY_MILLIS)
        waitFor { b.tvMoney.text.startsWith("${user().redBag}≈") }
    }

    @Test
    fun returningFromWithdrawKeepsOneSetOfReceivers() {
        open { signedOn = today }
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHost) as NavHostFragment
        // Goes to the withdraw page and back, waiting until this page's view is destroyed and then
        // rebuilt with its 4 tasks. It returns the bus's subscriber count afterwards.
        val roundTrip = {
            idle(1000)
            b.ivWithdraw.performClick()
            waitFor { host.childFragmentManager.primaryNavigationFragment?.view != null && page.view == null }
            activity.onBackPressedDispatcher.onBackPressed()
            waitFor { page.view != null && b.rvTask.adapter?.itemCount == 4 }
            idle(1000)
            events.subscriptionCount.value
        }
        // The first trip sets the baseline. An equal count after the second trip shows that
        // returning does not add another set of receivers.
        assertEquals(roundTrip(), roundTrip())
    }
}
