/*
 * Drives the withdraw page and the pages reached from it inside a real MainActivity under
 * Robolectric, with BackendStandIn answering every API call from an in-memory user record. setUp
 * gives each test a fresh random user id and a fresh activity. The `user` getter reads that user's
 * record, creating it if needed, so a test can seed balances before opening a page and check them
 * afterwards. Each step navigates or taps, then polls with waitFor until the expected UI or
 * backend state appears. Dialogs and toasts are read through Robolectric's shadows.
 */
package com.yx.bsdj.aext.ui.withdraw

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import app.common.user.UserSession
import backend.BackendStandIn
import com.android.base.bus.channel.events
import com.android.base.bus.channel.sendTag
import com.android.base.ext.ClickHelper
import com.yx.bsdj.MainActivity
import com.yx.bsdj.R
import com.yx.bsdj.aext.ui.withdrawhistory.QwWithdrawHistoryFragment
import com.yx.bsdj.normalbus.ui.main.MainFragmentDirections
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class WithdrawPagesTest {
    private lateinit var activity: MainActivity
    private val host get() = activity.supportFragmentManager.findFragmentById(R.id.navHost) as NavHostFragment
    /**
     * The fragment the nav host currently shows. The !! throws while none is set, and waitFor
     * counts that as "not yet".
     */
    private val page get() = host.childFragmentManager.primaryNavigationFragment!!
    private val user get() = BackendStandIn.users.getOrPut(UserSession.userId()) { BackendStandIn.User() }

    @Before
    fun setUp() {
        BackendStandIn.start()
        // The click debounce keeps the last tap time of earlier tests, while the clock restarts.
        ClickHelper::class.java.getDeclaredField("lastGlobal").apply { isAccessible = true }.setLong(ClickHelper, -500L)
        UserSession.userId = UUID.randomUUID().toString()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * Polls up to 500 times. Each miss runs 100 ms of main-looper time and sleeps 10 ms of real
     * time, so work on other threads, such as MockWebServer replies, can finish. An exception from
     * the condition counts as false. The test fails once every round misses, after about 50 s of
     * looper time.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(500) {
            if (runCatching(condition).getOrDefault(false)) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        fail("timed out")
    }

    private fun tap(view: View) {
        // Lets a second of simulated time pass and runs pending main-thread work before each
        // click, so taps are a second apart on the clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
    }

    /** The texts of the views that show. */
    private fun texts(v: View): String =
        if (v.visibility != View.VISIBLE) "" else if (v is TextView) "${v.text}|" else (v as? ViewGroup)?.let { g -> (0 until g.childCount).joinToString("") { texts(g.getChildAt(it)) } } ?: ""

    /** The showing dialog (the page's, not the home page's behind it) that [has] picks. */
    private fun dialog(has: (Dialog) -> Boolean) = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && has(it) }

    private fun openWithdraw(directions: NavDirections): WithdrawFragment {
        host.navController.navigate(directions)
        waitFor { page is WithdrawFragment }
        val withdraw = page as WithdrawFragment
        waitFor { withdraw.binding.cashRecycler.adapter!!.itemCount == 5 && withdraw.binding.bonusRecycler.adapter!!.itemCount == 2 }
        return withdraw
    }

    @Test
    fun tiersSubmitThroughTheirRulesAndThePaidOnesShowInTheHistory() {
        user.redBag = 13_000
        user.money = 5_000
        val withdraw = openWithdraw(MainFragmentDirections.actionMainFragmentToWithdrawFragment())
        val b = withdraw.binding
        assertTrue(b.cashSpan.text.startsWith("13000="))
        assertEquals("0/100", b.tier.progressText.text.toString())

        // The first cash tier has no condition, so it is paid: 13000 − 3000 = 10000 remains, and
        // the result dialog shows +3000.
        tap(b.withdrawButton)
        val result = { dialog { texts(it.window!!.decorView).contains("+3000") } }
        waitFor { user.redBag == 10_000L && result() != null }
        tap(result()!!.findViewById(R.id.closeText))
        waitFor { b.tier.progressText.text.toString() == "1/2" }
        assertTrue(b.cashSpan.text.startsWith("10000="))
        assertEquals("累计登录2天即可提现，还差1天", b.tier.conditionText.text.toString())
        tap(b.withdrawButton)
        waitFor { ShadowToast.getTextOfLatestToast() == "第2天登录即可提现哦~" }

        // The new balance shows only after the page reloads, which the test expects
        // EVENT_UPDATE_CASH to trigger.
        user.redBag = 2_000
        sendTag("EVENT_UPDATE_CASH")
        waitFor { b.cashSpan.text.startsWith("2000=") }
        tap(b.withdrawButton)
        waitFor { dialog { texts(it.window!!.decorView).contains("还差0.8元") } != null }

        tap(b.bonusRecycler.getChildAt(0))
        waitFor { user.paid.any { it.first == 11 } }

        tap(b.historyView)
        waitFor { page is QwWithdrawHistoryFragment }
        val history = page as QwWithdrawHistoryFragment
        waitFor { history.binding.recyclerView.adapter!!.itemCount == 2 }
        assertEquals("0.6元", history.binding.totalAmount.text.toString())
        assertEquals(View.GONE, history.binding.emptyView.visibility)
    }

    @Test
    fun historyWithNoRecordsShowsTheEmptyViewAndCustomerServiceGoesBack() {
        // Opened through the cash-page action, which is expected to land on WithdrawFragment as
        // well.
        val withdraw = openWithdraw(MainFragmentDirections.actionMainFragmentToCashFragment())
        // The event bus's subscriber count before leaving. It must be the same after coming back,
        // so returning to the page must not add receivers.
        val receivers = events.subscriptionCount.value
        tap(withdraw.binding.historyView)
        waitFor { page is QwWithdrawHistoryFragment }
        val history = page as QwWithdrawHistoryFragment
        waitFor { history.binding.emptyView.visibility == View.VISIBLE }
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { page is WithdrawFragment }
        waitFor { withdraw.binding.cashRecycler.adapter!!.itemCount == 5 }
        assertEquals(receivers, events.subscriptionCount.value)

        // The customer-service id came with the game message: 客服 shows.
        waitFor { withdraw.binding.kefuIcon.visibility == View.VISIBLE }
        tap(withdraw.binding.kefuIcon)
        waitFor { page is WithdrawKfFragment }
        val kf = page as WithdrawKfFragment
        tap(kf.binding.kfService)
        activity.onBackPressedDispatcher.onBackPressed()
        // Back from the customer-service page returns to the same fragment instance, not a
        // recreated one.
        waitFor { page === withdraw }
    }
}
